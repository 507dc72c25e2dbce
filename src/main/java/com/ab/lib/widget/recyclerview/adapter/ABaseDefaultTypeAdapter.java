package com.ab.lib.widget.recyclerview.adapter;

/**
 * Type adapter whose items are plain Objects.
 */
public abstract class ABaseDefaultTypeAdapter extends ABaseTypeAdapter<Object> {
    //简单数据类型的Adapter 基于{@link java.lang.Object}类型，而不是{@link java.lang.String}。


}
