package com.elreza.appfactory.deyitangzhongyiguanwowo;

public final class BuildConfig {
    public final static boolean DEBUG = false;

}
