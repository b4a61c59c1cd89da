package com.renvifen.hgc.holders;

/**
 * event: personal verification succeeded; the verification screens close
 */
public class PersonalAuthSucceedEvent {
}
