/*
 * Holds one user's profile data in mutable public fields, with value-based equality and a readable
 * string form. The primary constructor requires non-null userSupa and userName. The mask
 * constructor substitutes defaults and then delegates to it. equals and hashCode both cover all
 * fourteen fields in the same order, so equal objects share a hash.
 */
package app.usercenter.model;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {

    /**
     * userSupa and userName are checked non-null by the constructor; hashCode dereferences them
     * without a guard, so they must stay non-null if reassigned.
     */
    public String userSupa;
    public String userName;
    public String avatarUrl;
    public boolean hasIdentify;
    public int followState;
    public int followers;
    public int following;

    public Integer sex;
    public String insAccount;
    public boolean isSelf;
    public int actifacts;
    public int materials;
    public int likes;

    public List<Object> inRanking;

    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List<Object> inRanking) {
        // Fails fast with an exception naming the parameter when either required string is null.
        Intrinsics.checkNotNullParameter(userSupa, "userSupa");
        Intrinsics.checkNotNullParameter(userName, "userName");

        this.userSupa = userSupa;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.hasIdentify = hasIdentify;
        this.followState = followState;
        this.followers = followers;
        this.following = following;
        this.sex = sex;
        this.insAccount = insAccount;
        this.isSelf = isSelf;
        this.actifacts = actifacts;
        this.materials = materials;
        this.likes = likes;
        this.inRanking = inRanking;
    }

    // Applies the default values for the parameters whose bit is set in mask
    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List inRanking, int mask, DefaultConstructorMarker constructorMarker) {
        // Each bit from 4 to 8192 maps to one parameter, from avatarUrl to inRanking; bits 1 and 2
        // are never read, so the two required strings have no default. Example: mask 36 (4 + 32)
        // gives avatarUrl null and followers 0 whatever was passed, and mask 16 forces followState
        // to 2.
        this(userSupa, userName, (mask & 4) != 0 ? null : avatarUrl, (mask & 8) != 0 ? false : hasIdentify, (mask & 16) != 0 ? 2 : followState, (mask & 32) != 0 ? 0 : followers, (mask & 64) != 0 ? 0 : following, (mask & 128) != 0 ? null : sex, (mask & 256) != 0 ? null : insAccount, (mask & 512) != 0 ? false : isSelf, (mask & 1024) != 0 ? 0 : actifacts, (mask & 2048) != 0 ? 0 : materials, (mask & 4096) != 0 ? 0 : likes, (mask & 8192) != 0 ? null : inRanking);
    }

    /**
     * Compares every field: object fields go through areEqual, which treats two nulls as equal,
     * and primitives use ==.
     */
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof UserInfo)) return false;

        UserInfo other = (UserInfo) object;

        if (!Intrinsics.areEqual(userSupa, other.userSupa)) return false;
        if (!Intrinsics.areEqual(userName, other.userName)) return false;
        if (!Intrinsics.areEqual(avatarUrl, other.avatarUrl)) return false;
        if (hasIdentify != other.hasIdentify) return false;
        if (followState != other.followState) return false;
        if (followers != other.followers) return false;
        if (following != other.following) return false;
        if (!Intrinsics.areEqual(sex, other.sex)) return false;
        if (!Intrinsics.areEqual(insAccount, other.insAccount)) return false;
        if (isSelf != other.isSelf) return false;
        if (actifacts != other.actifacts) return false;
        if (materials != other.materials) return false;
        if (likes != other.likes) return false;
        if (!Intrinsics.areEqual(inRanking, other.inRanking)) return false;

        return true;
    }

    /**
     * Folds the fields with the multiply-by-31 scheme in the same order as equals, with nulls
     * contributing 0 and booleans 1 or 0; int overflow simply wraps. Changing a field after the
     * object is stored in a hash-based collection changes this value.
     */
    public int hashCode() {
        int result = userSupa.hashCode();
        result = result * 31 + userName.hashCode();
        result = result * 31 + (avatarUrl == null ? 0 : avatarUrl.hashCode());
        result = result * 31 + (hasIdentify ? 1 : 0);
        result = result * 31 + followState;
        result = result * 31 + followers;
        result = result * 31 + following;
        result = result * 31 + (sex == null ? 0 : sex.hashCode());
        result = result * 31 + (insAccount == null ? 0 : insAccount.hashCode());
        result = result * 31 + (isSelf ? 1 : 0);
        result = result * 31 + actifacts;
        result = result * 31 + materials;
        result = result * 31 + likes;
        result = result * 31 + (inRanking == null ? 0 : inRanking.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; null values print as the word null.
        return "UserInfo(userSupa=" + userSupa + ", userName=" + userName + ", avatarUrl=" + avatarUrl + ", hasIdentify=" + hasIdentify + ", followState=" + followState + ", followers=" + followers + ", following=" + following + ", sex=" + sex + ", insAccount=" + insAccount + ", isSelf=" + isSelf + ", actifacts=" + actifacts + ", materials=" + materials + ", likes=" + likes + ", inRanking=" + inRanking + ")";
    }

    /**
     * Plain accessors for three of the public fields; the other fields are read directly.
     */
    public final String getUserSupa() {
        return userSupa;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

}
