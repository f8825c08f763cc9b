/*
 * Mutable Item row for a note with id, title, added value and category. Every field has a setter,
 * while getters exist only for id and title.
 */
package com.jaldevex.gujaratgk.model;

public class NotesModel implements Item {

    String noteId;
    String noteTitle;
    String noteAdded;
    String noteCat;

    public String getNoteId() {
        return noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteAdded(String noteAdded) {
        this.noteAdded = noteAdded;
    }

    public void setNoteCat(String noteCat) {
        this.noteCat = noteCat;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }
}
