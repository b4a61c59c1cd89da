package com.renvifen.hgc.holders;

/**
 * face recognition success <- from RegisterBaseInfoActivity
 */
public class FaceRecognitionSuccessEvent {
}
