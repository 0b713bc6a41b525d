package com.xm.xmcommon.interfaces;

/**
 * The app's user parameters the common library puts into its reports.
 */
public interface IXMCustomParams {
    String getAccid();

    String getSex();

    String getBirthday();

    String getRegisterTime();

    String getUserType();
}
