package com.live.android.erliaorio.bean

/**
 * 提现金额
 */
data class WithDrawBean(val money:Int,val score:Int)
