package com.renvifen.hgc.holders;

/**
 * load user information
 */
public class LoadUserInfoEvent {
}
