/*
 * Room implementation of AdsDao that holds the database; it declares no statements and needs no
 * converter classes.
 */
package dao;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdsDao_Impl implements AdsDao {
  private final RoomDatabase __db;

  public AdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
