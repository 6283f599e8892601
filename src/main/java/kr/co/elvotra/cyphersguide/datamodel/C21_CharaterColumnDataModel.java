/*
 * Holds one character column as a plain bean: one string for each profile line, plus two lists of
 * nested entries. There is no logic; each setter stores its value and each getter returns it
 * unchanged. Any field that is never set reads back as null, and that includes the two lists,
 * which are never created empty here.
 */
package kr.co.elvotra.cyphersguide.datamodel;

import java.util.ArrayList;

/**
 * One character column, read from character_column/column_<name_en>.json. Text fields may hold simple HTML; titleColor is a colour that Color.parseColor reads.
 */
public class C21_CharaterColumnDataModel {

    /**
     * The English name, the same kind of key that C11_CharaterDataModel holds for each character.
     */
    private String name_en;
    private String name;
    private String titleColor;
    private String code_name;
    /**
     * Age, height and weight are text rather than numbers, so they are shown exactly as written,
     * units included.
     */
    private String age;
    private String country;
    private String height;
    private String position;
    private String weight;
    private String job;
    private String observation;
    private String ability;
    /**
     * Each entry is a title with its HTML text; null, not an empty list, when the column has none.
     */
    private ArrayList<C21_CharaterColumnDataModelFile> file;
    /**
     * Relation entries, held like file as a list that may be null.
     */
    private ArrayList<C21_CharaterColumnDataModelRelationFile> relationfile;
    /**
     * Like the other text fields, these two strings may hold simple HTML.
     */
    private String character;
    private String relationship;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this model.
     */
    public ArrayList<C21_CharaterColumnDataModelFile> getFile() {
        return file;
    }

    public void setFile(ArrayList<C21_CharaterColumnDataModelFile> file) {
        this.file = file;
    }

    public ArrayList<C21_CharaterColumnDataModelRelationFile> getRelationfile() {
        return relationfile;
    }

    /**
     * Keeps the caller's list object without copying it.
     */
    public void setRelationfile(ArrayList<C21_CharaterColumnDataModelRelationFile> relationfile) {
        this.relationfile = relationfile;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
