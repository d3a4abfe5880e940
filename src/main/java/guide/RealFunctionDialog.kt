/*
 * Builds an alert dialog whose title and text come from the capture mode stored in
 * FunEnterTypeStore, read each time the dialog is created.
 */
package guide

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.model.GenerateType
import app.pay.FunEnterTypeStore

/**
 * The first-visit guide of a capture mode: how to use the function chosen on the home screen
 * (the stored enter type). "我知道了" closes it.
 */
class RealFunctionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val (title, message) = guideFor(FunEnterTypeStore.getFunEnterType())
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("我知道了") { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * Codes are compared with GenerateType's code values; any code other than the three listed
     * gets the text-extraction guide.
     */
    private fun guideFor(type: Int): Pair<String, String> = when (type) {
        GenerateType.ONE_CODE.code -> "文档扫描" to "将文档放入取景框内拍摄，可切换单张或多张（会员）模式。"
        GenerateType.TWO_CODE.code -> "证件扫描" to "先拍摄证件正面，再拍摄证件反面。"
        GenerateType.THREE_CODE.code -> "拍照翻译" to "选择源语言和目标语言后拍摄需要翻译的文字。"
        else -> "提取文字" to "对准需要识别的文字拍摄，点击画面可对焦。"
    }
}
