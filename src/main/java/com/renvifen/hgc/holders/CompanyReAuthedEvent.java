package com.renvifen.hgc.holders;

/**
 * event: the company was verified again
 */
public class CompanyReAuthedEvent {
}
