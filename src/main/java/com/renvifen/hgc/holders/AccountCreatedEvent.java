package com.renvifen.hgc.holders;

/**
 * event: a new account was created; the atom list reloads
 */
public class AccountCreatedEvent {
}
