/*
 * Plain holder for a classification tag: a tagsId string plus name and introduction, each a list
 * of MagicDisplay entries. It has no logic, and every field starts null until its setter runs.
 */
package com.rentedex.datamagic.engine.domain.service;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.List;

/**
 * 分类标签定义
 */
public class CategoryTag {
    //标签ID
    private String tagsId;

    private List<MagicDisplay> name;
    private List<MagicDisplay> introduction;

    public String getTagsId() {
        return tagsId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public List<MagicDisplay> getName() {
        return name;
    }

    public void setName(List<MagicDisplay> name) {
        this.name = name;
    }

    public List<MagicDisplay> getIntroduction() {
        return introduction;
    }

    public void setIntroduction(List<MagicDisplay> introduction) {
        this.introduction = introduction;
    }
}
