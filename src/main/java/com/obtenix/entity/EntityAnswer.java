package com.obtenix.entity;

/** One answer row of the player: its text, and the mark that it shows once chosen (empty until then). */
public class EntityAnswer {
    private String text;
    private String mark;

    public EntityAnswer(String text, String mark) {
        this.text = text;
        this.mark = mark;
    }

    public String getText() {
        return text;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
