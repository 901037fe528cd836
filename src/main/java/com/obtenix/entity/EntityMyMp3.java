/*
 * Holds one lesson item and is Serializable. The constructor sets the seven fields that every item
 * has. The image link and the answer list are set afterwards through setters and stay null for
 * items that never get them, as part 4 items do in the tests.
 */
package com.obtenix.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One lesson item of a part's XML: its audio, title, right answer (1 to 4), text content,
 * explanation and answer text, with the image link (parts 1 to 3) and the four answer texts
 * (parts 1, 2, 3 and 5).
 */
public class EntityMyMp3 implements Serializable {
    private String id;
    private String mp3Link;
    private String title;
    /**
     * Kept as text, so AnswerAdapter compares it with a row number in string form, such as "2".
     */
    private String answer;
    private String content;
    private String explain;
    private String ansContent;
    private String imageLink;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here.
     */
    private ArrayList<String> listAnswer;

    public EntityMyMp3(String id, String mp3Link, String title, String answer, String content,
                       String explain, String ansContent) {
        this.id = id;
        this.mp3Link = mp3Link;
        this.title = title;
        this.answer = answer;
        this.content = content;
        this.explain = explain;
        this.ansContent = ansContent;
    }

    /**
     * Returns the raw string, unlike EntityPartLesson.getID, which parses it to an int.
     */
    public String getID() {
        return id;
    }

    public String getMp3Link() {
        return mp3Link;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getExplain() {
        return explain;
    }

    public String getAnsContent() {
        return ansContent;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public ArrayList<String> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(ArrayList<String> listAnswer) {
        this.listAnswer = listAnswer;
    }
}
