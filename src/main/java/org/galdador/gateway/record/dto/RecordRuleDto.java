/*
 * Holds five optional lists of strings for customer ids, hosts, client IPs, user ids and paths,
 * with fluent setters that return the object for chaining. Equality, hashing and the string form
 * are all value-based over the five lists in the same fixed order, and each of them accepts null
 * lists.
 */
package org.galdador.gateway.record.dto;

import java.util.List;

public class RecordRuleDto {

    /**
     * Any of these lists may be null; customer ids are kept as strings here, not numbers.
     */
    private List<String> includeCustomerIds;
    private List<String> includeHosts;
    private List<String> includeClientIps;
    private List<String> includeUserIds;
    private List<String> includePaths;

    /**
     * Getters return the stored list itself, so a caller that changes it changes this object,
     * including its hashCode.
     */
    public List<String> getIncludeCustomerIds() {
        return includeCustomerIds;
    }

    public List<String> getIncludeHosts() {
        return includeHosts;
    }

    public List<String> getIncludeClientIps() {
        return includeClientIps;
    }

    public List<String> getIncludeUserIds() {
        return includeUserIds;
    }

    public List<String> getIncludePaths() {
        return includePaths;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * RecordRuleDto().setIncludeHosts(h).setIncludePaths(p); the list is stored without copying.
     */
    public RecordRuleDto setIncludeCustomerIds(List<String> includeCustomerIds) {
        this.includeCustomerIds = includeCustomerIds;
        return this;
    }

    public RecordRuleDto setIncludeHosts(List<String> includeHosts) {
        this.includeHosts = includeHosts;
        return this;
    }

    public RecordRuleDto setIncludeClientIps(List<String> includeClientIps) {
        this.includeClientIps = includeClientIps;
        return this;
    }

    public RecordRuleDto setIncludeUserIds(List<String> includeUserIds) {
        this.includeUserIds = includeUserIds;
        return this;
    }

    public RecordRuleDto setIncludePaths(List<String> includePaths) {
        this.includePaths = includePaths;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference is always equal, which skips the field checks.
        if (o == this) return true;
        // The pattern binding needs Java 16 or later; a null argument fails the instanceof test
        // and returns false.
        if (!(o instanceof RecordRuleDto other)) return false;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain RecordRuleDto, so equals stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$includeCustomerIds = this.getIncludeCustomerIds();
        final Object other$includeCustomerIds = other.getIncludeCustomerIds();
        // Two null lists count as equal, a null and a non-null list do not, and otherwise
        // List.equals compares elements in order, so ["a","b"] and ["b","a"] differ.
        if (this$includeCustomerIds == null ? other$includeCustomerIds != null : !this$includeCustomerIds.equals(other$includeCustomerIds))
            return false;
        final Object this$includeHosts = this.getIncludeHosts();
        final Object other$includeHosts = other.getIncludeHosts();
        if (this$includeHosts == null ? other$includeHosts != null : !this$includeHosts.equals(other$includeHosts))
            return false;
        final Object this$includeClientIps = this.getIncludeClientIps();
        final Object other$includeClientIps = other.getIncludeClientIps();
        if (this$includeClientIps == null ? other$includeClientIps != null : !this$includeClientIps.equals(other$includeClientIps))
            return false;
        final Object this$includeUserIds = this.getIncludeUserIds();
        final Object other$includeUserIds = other.getIncludeUserIds();
        if (this$includeUserIds == null ? other$includeUserIds != null : !this$includeUserIds.equals(other$includeUserIds))
            return false;
        final Object this$includePaths = this.getIncludePaths();
        final Object other$includePaths = other.getIncludePaths();
        if (this$includePaths == null ? other$includePaths != null : !this$includePaths.equals(other$includePaths))
            return false;
        return true;
    }

    /**
     * Protected so subclasses can narrow which types they accept as equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RecordRuleDto;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each list, multiplies by 59 and adds the list's hash, or 43 when it
        // is null; with all five null this gives 102, 6061, 357642, 21100921 and finally
        // 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $includeCustomerIds = this.getIncludeCustomerIds();
        result = result * PRIME + ($includeCustomerIds == null ? 43 : $includeCustomerIds.hashCode());
        final Object $includeHosts = this.getIncludeHosts();
        result = result * PRIME + ($includeHosts == null ? 43 : $includeHosts.hashCode());
        final Object $includeClientIps = this.getIncludeClientIps();
        result = result * PRIME + ($includeClientIps == null ? 43 : $includeClientIps.hashCode());
        final Object $includeUserIds = this.getIncludeUserIds();
        result = result * PRIME + ($includeUserIds == null ? 43 : $includeUserIds.hashCode());
        final Object $includePaths = this.getIncludePaths();
        result = result * PRIME + ($includePaths == null ? 43 : $includePaths.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a null list prints as null.
        return "RecordRuleDto(includeCustomerIds=" + this.getIncludeCustomerIds() + ", includeHosts=" + this.getIncludeHosts() + ", includeClientIps=" + this.getIncludeClientIps() + ", includeUserIds=" + this.getIncludeUserIds() + ", includePaths=" + this.getIncludePaths() + ")";
    }
}
