/*
 * Declares a deprecated two-method contract whose implementations supply all behavior.
 */
package com.quasarel.wdt.publicresource.util;

@Deprecated
public interface IUpdateDataList {

    void updateList();
    void updateWaitCommentList(int lastitempostion);

}
