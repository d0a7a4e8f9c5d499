package app.upload

/**
 * Shared by NetworkHandler and whoever else follows the outcome of uploads; one instance in the
 * graph.
 */
class UploadResultHelper
