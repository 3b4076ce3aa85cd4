/*
 * Enumerates three PACS actions: OK, cancel, and going back.
 */
package com.tormevik.fisheries;

enum ActionType {
    PACS_OK,
    PACS_CANCEL,
    PACS_PREVIOUS
}
