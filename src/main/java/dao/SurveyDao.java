/*
 * Declares Room access to the Survey table: read all rows or one by surveyId, delete by surveyId,
 * and insert one or many with replacement on conflict.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import com.prinonor.ievent_remastered.models.Survey;
import java.util.List;

/**
 * Surveys and the answers stored with them.
 */
@Dao
public interface SurveyDao {
  @Query("SELECT * FROM Survey")
  List<Survey> getAllSurveys();

  @Query("DELETE FROM Survey WHERE surveyId = :surveyId")
  void deleteById(String surveyId);

  /**
   * Gives null when no row matches.
   */
  @Query("SELECT * FROM Survey WHERE surveyId = :surveyId")
  Survey getSurveyById(String surveyId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Survey survey);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<Survey> surveyList);
}
