package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract
import databinding.TextfieldQuestionItemBinding
import executors.AppExecutors

/**
 * The answer field of a descriptive question; each change of the text goes to the presenter, and
 * a non-empty text checks the option.
 */
@Suppress("UNUSED_PARAMETER")
class TextViewHolder(private val binding: TextfieldQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private var presenter: BaseQuestionContract.Presenter? = null

    init {
        binding.answerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter?.showOptionText(adapterPosition, s.toString())
            }
        })
    }

    fun bindItems(item: OptionsItem, presenter: BaseQuestionContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
        // The stored text is shown without being reported back as typed.
        this.presenter = null
        binding.answerEditText.setText(item.answerText)
        this.presenter = presenter
    }
}
