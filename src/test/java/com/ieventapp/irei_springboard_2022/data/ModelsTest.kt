/*
 * Round-trips the app's Parcelable models through an Android Parcel and checks that each comes
 * back field for field. filled() builds each model from a JSON object in which every plain field
 * holds a value of its own, with nested lists and objects added by a caller block, and Gson turns
 * both the original and the read-back copy into JSON for comparison. A field written or read out
 * of order therefore yields different JSON.
 */
package com.ieventapp.irei_springboard_2022.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.PresentedBy
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.SessionsItem
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    private val gson = Gson()

    /** An instance whose every plain field holds its own value, so a swapped field shows. */
    private fun <T> filled(type: Class<T>, nested: JsonObject.() -> Unit = {}): T {
        val json = JsonObject()
        // Skips static fields and numbers the rest in declaration order: a String field holds its
        // own name, an Int its index, a Boolean true on even indices, a boxed Double its index
        // plus 0.5, so the field at index 3 gets 3 if an Int and false if a Boolean. Fields of
        // other types stay unset unless nested adds them.
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEachIndexed { i, field ->
            when (field.type) {
                String::class.java -> json.addProperty(field.name, field.name)
                Int::class.java, Int::class.javaObjectType -> json.addProperty(field.name, i)
                Boolean::class.java, Boolean::class.javaObjectType -> json.addProperty(field.name, i % 2 == 0)
                Double::class.javaObjectType -> json.addProperty(field.name, i + 0.5)
            }
        }
        // Runs the caller's additions after the plain fields, so a property set there replaces any
        // value given above.
        json.nested()
        return gson.fromJson(json, type)
    }

    /**
     * Wraps the arguments in one JSON array, for list fields.
     */
    private fun tree(vararg items: Any) = gson.toJsonTree(items.toList())

    @Test
    fun parcelablesComeBackFieldForField() {
        // question and answers are built once and given to both Poll and Survey.
        val question = filled(QuestionDataItem::class.java) { add("options", tree(filled(OptionsItem::class.java))) }
        val answers = tree(filled(QuestionsItem::class.java) { add("answerIds", tree("a", "b")) })
        val pins = tree(filled(PinsItem::class.java))
        val items = listOf<Parcelable>(
            filled(Attendee::class.java) { addProperty("private", "yes") },
            filled(AgendaSessionsItem::class.java) {
                add("speakers", tree(filled(SpeakersItem::class.java))); add("pdfUrl", tree("a.pdf")); add("map", pins)
            },
            filled(Speakers::class.java) { add("sessions", tree(filled(SessionsItem::class.java) { add("map", pins) })) },
            filled(Theme::class.java), filled(DataItem::class.java), filled(ChatHelperModel::class.java),
            filled(SponsorsItem::class.java) { add("website", tree("https://a.example")) },
            filled(Poll::class.java) { add("questionData", tree(question)); add("questionsToSubmit", answers) },
            filled(Survey::class.java) {
                add("questionData", tree(question)); add("questionsToSubmit", answers)
                add("presentedBy", gson.toJsonTree(filled(PresentedBy::class.java)))
            })
        for (item in items) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(item, 0)
            // Rewinds to the start so the read begins at the class name that writeParcelable wrote
            // ahead of the fields.
            parcel.setDataPosition(0)
            val back = parcel.readParcelable<Parcelable>(javaClass.classLoader)
            // Compares Gson's JSON of the original and the read-back object, so every field Gson
            // sees must survive the parcel.
            assertEquals(gson.toJson(item), gson.toJson(back))
        }
        // Index 7 is the Poll in the list above; its copy() is checked the same way.
        val poll = items[7] as Poll
        assertEquals(gson.toJson(poll), gson.toJson(poll.copy()))
    }
}
