package dao;

import androidx.room.Dao;

/**
 * For the Contacts table; no query is served through it yet.
 */
@Dao
public interface ContactDao {
}
