/*
 * Plain holder for an implementation entry: a path string, an id string, and two lists of
 * MagicDisplay entries for name and des. No field is initialized or checked, so all four stay null
 * until their setter is called.
 */
package com.rentedex.datamagic.engine.domain.mapping;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.List;

public class ImplEntityConfig {
    //实现类路径
    private String path;
    //实现类ID
    private String implId;

    private List<MagicDisplay> name;
    private List<MagicDisplay> des;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImplId() {
        return implId;
    }

    public void setImplId(String implId) {
        this.implId = implId;
    }

    public List<MagicDisplay> getName() {
        return name;
    }

    public void setName(List<MagicDisplay> name) {
        this.name = name;
    }

    public List<MagicDisplay> getDes() {
        return des;
    }

    public void setDes(List<MagicDisplay> des) {
        this.des = des;
    }
}
