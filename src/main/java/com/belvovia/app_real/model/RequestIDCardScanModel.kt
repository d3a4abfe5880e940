/*
 * A request to scan one side of the ID card image at filePath.
 */
package com.belvovia.app_real.model

import app.ocr.OcrApi

data class RequestIDCardScanModel(val filePath: String, val cardSide: OcrApi.CardSide)
