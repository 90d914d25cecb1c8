/*
 * Three-value kind tag; NONE is declared first, so its ordinal is 0.
 */
package com.selrono.mimi.dao.enums;

public enum FeedbackType {
    NONE,
    REPORT,
    FEEDBACK;
}
