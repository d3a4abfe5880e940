/*
 * Shows one bitmap full screen with a back control that closes it. start wraps the bitmap in a
 * BitmapHolder and puts it into the extras as a binder. initView casts that binder back, shows its
 * bitmap and finishes at once if the holder is missing.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.pay.BitmapHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.databinding.ActivityRealBigImageBinding
import com.belvovia.common.ui.base.BaseActivity

class RealBigImageActivity : BaseActivity() {

	var bitmap:Bitmap? = null
	private val binding by lazy {
		ActivityRealBigImageBinding.inflate(layoutInflater).also {
			setContentView(it.root)
		}
	}
	override fun initView() {
		val bundle = intent.extras
		// Without the holder (no extra, or a process restored without it) there is no image to show.
		val binder = bundle?.getBinder("imgBitmap") as? BitmapHolder ?: return finish()
		bitmap = binder.bitmap
		binding.imageView.setImageBitmap(bitmap)
		// Tapping the back view closes the screen, as the image has no other action.
		binding.backView.setOnClickListener(::onBackClicked)
	}

	private fun onBackClicked(view: View) {
		finish()
	}

	override fun initListener() {
	}

	companion object{
		/**
		 * Launches from the application context, with the bitmap carried in the holder rather than
		 * as a bitmap extra.
		 */
		fun start(bitmap:Bitmap){
			val intent = Intent(Utils.getApp(), RealBigImageActivity::class.java)
			val bundle = Bundle()
			bundle.putBinder("imgBitmap", BitmapHolder(bitmap))
			intent.putExtras(bundle)
			ActivityUtils.startActivity(intent)
		}
	}
}
