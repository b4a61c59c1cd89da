package com.renvifen.hgc.model;

/**
 * 更改模式
 */
public class UpdateCustomModeModel
{
}
