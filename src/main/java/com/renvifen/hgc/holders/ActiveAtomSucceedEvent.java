package com.renvifen.hgc.holders;

/**
 * event: an atom was activated; the create-success and H5 screens close
 */
public class ActiveAtomSucceedEvent {
}
