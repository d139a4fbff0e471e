package com.ixrerio.fuelprice.model;

/**
 * One state of the "states" response; nothing reads its fields yet.
 */
public class StateData {
}
