/*
 * Abstract ContentProvider base that keeps one Boolean per thread for transaction state.
 */
package com.ixlerel.dev300203.app831370;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
}
