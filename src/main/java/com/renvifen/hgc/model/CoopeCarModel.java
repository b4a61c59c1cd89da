package com.renvifen.hgc.model;

/**
 * 合作方车辆Model
 *
 */

public class CoopeCarModel {
}
