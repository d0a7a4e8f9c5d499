/*
 * Room access to SurveyStarted rows: look one up by survey id, or insert one that replaces any row
 * it conflicts with.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.SurveyStarted;

/**
 * Which surveys the user has started.
 */
@Dao
public interface SurveyStartedDao {
  @Query("SELECT * FROM SurveyStarted WHERE surveyId = :surveyId")
  SurveyStarted getById(String surveyId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(SurveyStarted surveyStarted);
}
