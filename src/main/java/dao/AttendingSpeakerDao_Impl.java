/*
 * Room implementation of an empty DAO: it holds only the database handle, runs no queries and
 * needs no type converters.
 */
package dao;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttendingSpeakerDao_Impl implements AttendingSpeakerDao {
  private final RoomDatabase __db;

  public AttendingSpeakerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
