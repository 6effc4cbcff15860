package com.alvilin.core.script.js;

import com.alvilin.client.delegate.ParticipantGroupsDelegateFactory;
import com.alvilin.client.persistence.ParticipantFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.ReferenceHelper;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.script.js.objects.ParticipantGroupScriptable;
import com.alvilin.core.script.js.objects.RoleScriptable;
import com.alvilin.data.ParticipantGroup;
import com.alvilin.server.core.GroupCore;

import java.math.BigDecimal;
import java.util.List;

/**
 * Helpers of the organisation's script objects.
 */
public class Utilities {

    private Utilities() {
    }

    /**
     * The number of an id given either in its external form ("&lt;type id&gt;.&lt;number&gt;") or
     * as the bare number.
     */
    public static BigDecimal getNumericIDFromString(POType.WithNumericID<?> type, String id) {
        String prefix = type.getId() + ".";
        return new BigDecimal(id.startsWith(prefix) ? id.substring(prefix.length()) : id);
    }

    /**
     * The participant group of the context with the name, not yet set up for a scope; null when
     * there is none or no context.
     */
    public static ParticipantGroupScriptable getParticipantGroupByName(String name, VersioningContext context) throws AlraNoException {
        if (name == null || context == null) {
            return null;
        }
        for (ParticipantGroup pg : ParticipantGroupsDelegateFactory.getInstance().newInstance().listParticipantGroups(context)) {
            if (name.equals(pg.getName())) {
                Reference<POType.Participant> ref = ReferenceHelper.breadthFirstIdSearch(context, pg.getParticipantId());
                if (ref == null) {
                    return null;
                }
                ParticipantGroupScriptable scriptable = new ParticipantGroupScriptable(context, ref);
                scriptable.setName(pg.getName());
                return scriptable;
            }
        }
        return null;
    }

    /** Gives the roles that have no name yet the name of their group, which they are shown and sorted by. */
    public static void updateUserGroups(List<RoleScriptable> roles) throws AlraNoException {
        for (RoleScriptable role : roles) {
            if (role.getName() == null) {
                UserGroup group = GroupCore.getGroup(ID.getBigDecimal(role.getId()));
                if (group != null) {
                    role.setName(group.getName());
                }
            }
        }
    }

    /**
     * Gives the participant groups that have no name yet the name of their participant, which they
     * are shown and sorted by.
     */
    public static void updateParticipantGroups(List<ParticipantGroupScriptable> pgs) throws AlraNoException {
        for (ParticipantGroupScriptable pg : pgs) {
            if (pg.getName() == null) {
                pg.setName(ParticipantFactory.getInstance().findByPrimaryKey(pg.getVersioningContext(), pg.getReference()).getName());
            }
        }
    }
}
