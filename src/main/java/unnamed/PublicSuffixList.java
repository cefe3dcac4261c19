package unnamed;

import java.util.Locale;

/**
 * The public suffix list: the names under which anyone can register a domain (com, co.uk, ...).
 * Its rules name suffixes, its wildcard rules parents whose every child is a suffix (ck for
 * *.ck), its exception rules names that such a wildcard would wrongly make a suffix (www.ck).
 */
public final class PublicSuffixList {
    public final RuleTable rules;
    public final RuleTable wildcards;
    public final RuleTable exceptions;

    public PublicSuffixList(RuleTable rules, RuleTable wildcards, RuleTable exceptions) {
        this.rules = rules;
        this.wildcards = wildcards;
        this.exceptions = exceptions;
    }

    /**
     * The domain a host belongs to: its public suffix and one label before it (news.example.co.uk
     * gives example.co.uk). Null for a public suffix itself and for an IP address. A name that no
     * rule knows has its last label as suffix.
     */
    public final String registrableDomain(String host) {
        String name = host.toLowerCase(Locale.ROOT);
        if (name.isEmpty() || name.indexOf(':') >= 0 || Character.isDigit(name.charAt(name.length() - 1))) {
            return null;
        }
        int start = 0;
        int suffix;
        // From the longest candidate to the shortest, so the longest matching rule wins.
        while (true) {
            int dot = name.indexOf('.', start);
            String candidate = name.substring(start);
            if (has(this.exceptions, candidate)) {
                suffix = dot + 1;
                break;
            }
            if (has(this.rules, candidate) || dot >= 0 && has(this.wildcards, name.substring(dot + 1))) {
                suffix = start;
                break;
            }
            if (dot < 0) {
                suffix = start;
                break;
            }
            start = dot + 1;
        }
        if (suffix == 0) {
            return null;
        }
        return name.substring(name.lastIndexOf('.', suffix - 2) + 1);
    }

    // A table that could not be read holds nothing.
    private static boolean has(RuleTable table, String name) {
        return table != null && table.contains(name);
    }
}
