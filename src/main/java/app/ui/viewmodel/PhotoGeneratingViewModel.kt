/*
 * Runs OCR on an image file path and publishes the outcome through two LiveData fields that the UI
 * observes. Passport, business licence and bank card requests go to the BaiDuAi singleton with a
 * listener object, while ID cards go through OcrApi with success and failure lambdas. Each request
 * is launched in viewModelScope and runs on the IO dispatcher, so it is cancelled when the
 * ViewModel is cleared. Results are set with postValue, which lets callbacks on any thread update
 * the fields.
 */
package app.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.ocr.OcrApi
import com.zaldemex.xianyan.imagedeal.baidu.BaiDuAi
import com.zaldemex.xianyan.imagedeal.baidu.BankcardListener
import com.zaldemex.xianyan.imagedeal.baidu.BusinessLicenseListener
import com.zaldemex.xianyan.imagedeal.baidu.PassportListener
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes
import com.belvovia.app_real.model.RequestIDCardScanModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoGeneratingViewModel : BaseViewModel() {
    /**
     * Receives failure notices: for the BaiDuAi requests the error message goes only to the log,
     * while the ID card path posts whatever text OcrApi passes.
     */
    val errorText = MutableLiveData<String>()
    /**
     * Holds the latest recognized text; each new success overwrites the previous value, whichever
     * document type produced it.
     */
    val resultText = MutableLiveData<String>()

    // Only the first ID card request is sent as the front side; every later one as the back.
    var isFrontSide = true

    fun requestPassport(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    BaiDuAi.getInstance().passport(filePath, object : PassportListener {
                        override fun onStart() {
                        }

                        override fun onError(message: String?) {
                            Log.e("onError", "" + message)
                            errorText.postValue("")
                        }

                        // If passportRes or its wordsResult is null, the safe call yields null and
                        // toString posts the literal text "null" rather than skipping the update.
                        override fun onSuccess(passportRes: PassportRes?) {
                            Log.e("onSuccess", "" + passportRes?.toString())
                            resultText.postValue(passportRes?.wordsResult.toString())
                        }
                    })
                }
            }
        }
    }

    fun requestIdentityData(filePath: String) {
        // The flag flips when the request is built, before any reply arrives, so a failed
        // front-side scan still makes the next call a back-side one; for example, two calls send
        // FRONT then BACK, and a third sends BACK again.
        val model = if (isFrontSide) {
            isFrontSide = false
            RequestIDCardScanModel(filePath, OcrApi.CardSide.FRONT)
        } else {
            RequestIDCardScanModel(filePath, OcrApi.CardSide.BACK)
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OcrApi.instance.recognizeIdCard(model, {
                    resultText.postValue(it)
                }, {
                    errorText.postValue(it)
                })
            }
        }
    }

    fun requestBusinessLicense(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    BaiDuAi.getInstance().businessLicense(filePath, object : BusinessLicenseListener {
                        override fun onStart() {
                        }

                        override fun onError(message: String?) {
                            Log.e("onError", "" + message)
                            errorText.postValue("")
                        }

                        // A null response or null wordsResult here also posts the text "null".
                        override fun onSuccess(businessLicenseRes: BusinessLicenseRes?) {
                            Log.e("onSuccess", "" + businessLicenseRes?.toString())
                            resultText.postValue(businessLicenseRes?.wordsResult.toString())
                        }
                    })
                }
            }
        }
    }

    fun requestBankcard(filePath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    BaiDuAi.getInstance().bankcard(filePath, object : BankcardListener {
                        override fun onStart() {
                        }

                        override fun onError(message: String?) {
                            Log.e("onError", "" + message)
                            errorText.postValue("")
                        }

                        override fun onSuccess(bankcardRes: BankcardRes?) {
                            Log.e("onSuccess", "" + bankcardRes)
                            // Bank card responses carry their text under result rather than
                            // wordsResult; a null response likewise posts "null".
                            resultText.postValue(bankcardRes?.result.toString())
                        }
                    })
                }
            }
        }
    }
}
