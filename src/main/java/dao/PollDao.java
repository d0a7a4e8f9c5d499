/*
 * Declares Room access to stored polls. A caller can fetch one poll by pollId or all of them,
 * insert one poll or a list with replace on conflict, and delete by pollId.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Poll;
import java.util.List;

/**
 * Polls and the answers stored with them.
 */
@Dao
public interface PollDao {
  @Query("SELECT * FROM Poll WHERE pollId = :pollId")
  Poll getPollById(String pollId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Poll poll);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<Poll> pollList);

  @Query("DELETE FROM Poll WHERE pollId = :pollId")
  void deleteById(String pollId);

  @Query("SELECT * FROM Poll")
  List<Poll> getAllPolls();
}
