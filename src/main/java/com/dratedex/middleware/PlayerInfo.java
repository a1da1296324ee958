/*
 * An immutable role and server record passed to IMiddleware.submitPlayerInfo. Every value, level
 * and IDs included, is a plain string stored without checks. SDKCoreTest expects the upload to
 * fail when roleID is empty and to succeed otherwise.
 */
package com.dratedex.middleware;

/** The player's role, filled by the game. */
public class PlayerInfo {
    private final String roleID;
    private final String roleName;
    private final String roleLevel;
    private final String serverID;
    private final String serverName;

    public PlayerInfo(String roleID, String roleName, String roleLevel, String serverID, String serverName) {
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverID = serverID;
        this.serverName = serverName;
    }

    public String getRoleID() {
        return this.roleID;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public String getServerID() {
        return this.serverID;
    }

    public String getServerName() {
        return this.serverName;
    }
}
