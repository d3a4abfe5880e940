/*
 * Runs OCR requests on an IO dispatcher inside the view model's scope and reports outcomes through
 * two live-data streams: successful results go to resultText, failures to errorText. Each request
 * method builds its input, calls the shared OcrApi instance with a success and an error callback,
 * and those callbacks use postValue because the call starts on an IO thread. Only the ID card path
 * keeps state between calls.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel

import app.ocr.OcrApi

import com.belvovia.app_real.model.RequestIDCardScanModel
import com.belvovia.app_real.model.WordsResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RealPhotoGeneratingViewModel : BaseViewModel() {

    // The first ID card request scans the front side, every later one the back side.
    var frontSide = true
    val resultText = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()

    /**
     * Puts each entry on its own line, trailing newline included: entries "A" and "B" give
     * "A\nB\n", and an empty list gives an empty string.
     */
    fun joinWords(words: List<WordsResult>): String {
        var buffer = StringBuffer()
        for (word in words) {
            buffer.append(word.words)
            buffer.append("\n")
        }

        return buffer.toString()
    }

    fun requestIdentityData(filePath: String) {
        // frontSide is cleared here and never set back to true in this class, so only the first
        // call on a given instance requests FRONT.
        val model = if (frontSide) {
            frontSide = false
            RequestIDCardScanModel(filePath, OcrApi.CardSide.FRONT)
        } else {
            RequestIDCardScanModel(filePath, OcrApi.CardSide.BACK)
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrApi.instance.recognizeIdCard(model,
                    { resultText.postValue(it) },
                    { errorText.postValue(it) }
                )
            }
        }
    }

    fun requestScanData(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrApi.instance.cropEnhanceImage(filePath,
                    onSuccess = { resultText.postValue(it) },
                    onError = { errorText.postValue(it) })
            }
        }
    }

    fun requestTextData(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    OcrApi.instance.recognizeGeneralText(filePath,
                        { resultText.postValue(joinWords(it)) },
                        { errorText.postValue(it) }
                    )
                }
            }
        }
    }

    fun requestTranslateData(filePath: String, fromLetter: String, toLetter: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrApi.instance.translate(filePath, fromLetter, toLetter,
                    onSuccess = { resultText.postValue(it) },
                    onError = { errorText.postValue(it) }
                )
            }
        }
    }
}
