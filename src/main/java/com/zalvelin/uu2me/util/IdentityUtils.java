/*
 * Maps a two-digit type code string to its display name.
 */
package com.zalvelin.uu2me.util;

public class IdentityUtils {
    public static String getName(String type) {
        String name = "";
        // Only the seven codes below produce a name; any other code returns the empty string,
        // while a null type makes the string switch throw NullPointerException.
        switch (type) {
            case "11":// 超级管理员
                name = "超级管理员";
                break;
            case "12":// 大领主
                name = "大领主";
                break;
            case "13":// 领主
                name = "领主";
                break;
            case "21":// 重装骑士
                name = "重装骑士";
                break;
            case "22":// 带刀骑士
                name = "带刀骑士";
                break;
            case "23":// 普通骑士
                name = "普通骑士";
                break;
            case "24":// 助理骑士
                name = "助理骑士";
                break;
        }
        return name;
    }
}
