package com.syrovia.codec;

/**
 * 条码格式
 */
public enum BarcodeFormat {
    CODABAR, CODE_39, CODE_93, CODE_128, EAN_8, EAN_13, ITF, UPC_A, UPC_E, ISBN, ECODE_39, ITF_14,
    CHINA_POST, MATRIX_25, INDUSTRIAL_25, QR_CODE
}
