/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.example.talkwebofflinesdk_bd;

public final class Manifest {
    public static final class permission {
        public static final String talkwebofflinesdk_bd = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.example.talkwebofflinesdk_bd";
    }
}
