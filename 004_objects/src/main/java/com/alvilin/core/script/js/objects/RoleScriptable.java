package com.alvilin.core.script.js.objects;

import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.script.js.AbstractTypeAwareScriptableObject;
import com.alvilin.core.script.js.OrgScriptable;
import com.alvilin.server.core.GroupCore;

import org.mozilla.javascript.Scriptable;

/**
 * Script-side wrapper for one role (a security or internal group), exposed to JavaScript as
 * TWRole. The id and name are filled in from Java through setId and setName.
 */
public class RoleScriptable extends AbstractTypeAwareScriptableObject {
    private static final long serialVersionUID = 1L;

    private ID<POType.UserGroup> id;
    private String name;

    @Override
    public String getClassName() {
        return "TWRole";
    }

    @Override
    public String getStringValue() {
        return name;
    }

    public int jsGet_id() {
        return ID.getBigDecimal(id).intValue();
    }

    public String jsGet_name() {
        return name;
    }

    /**
     * The role that contains this one, or null.
     */
    public Scriptable jsFunction_getParent() throws AlraNoException {
        UserGroup group = GroupCore.getGroup(ID.getBigDecimal(id));
        if (group == null || group.getParentGroupId() == null) {
            return null;
        }
        return OrgScriptable.getRoleScriptable(GroupCore.getGroup(ID.getBigDecimal(group.getParentGroupId())), this);
    }

    public ID<POType.UserGroup> getId() {
        return id;
    }

    public void setId(ID<POType.UserGroup> id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
