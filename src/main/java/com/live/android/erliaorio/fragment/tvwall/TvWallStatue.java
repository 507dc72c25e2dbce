/*
 * Lists the five status values a TvWallBean can hold.
 */
package com.live.android.erliaorio.fragment.tvwall;

/**
 * 礼物墙的状态
 *
 */
public enum TvWallStatue {
    START, ISRUNING, END, SUCCESS, FAIL//开始，进行中，已结束，成功，失败
}
