/*
 * One sign-in entry with an id, a description, a balance amount and an int finishState, all stored
 * unchanged.
 */
package com.live.android.erliaorio.bean;

import java.io.Serializable;

public class SignIn implements Serializable {
    private int id;
    private String description;
    private int balance;
    /**
     * An unset finishState reads as 0, not the 2 the comment marks, so only an explicit 2 matches
     * that comment.
     */
    private int finishState;//2 已签到

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }
}
