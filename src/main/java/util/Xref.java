package util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Exactly one of id2Name and id2Names is set, depending on the constructor. getNames(String) and
 * filterIds read id2Names, so they need the (Map, int) constructor.
 */
public class Xref {
    private SortedSet<String> names;
    private Map<String, String> id2Name;
    private Map<String, Set<String>> id2Names;

    private Map<String, String> name2Id;

    /**
     * Constructor
     * @param names      list of all elements (ids and names)
     * @param id2Name    ids->names mapping
     * @param name2Id    names->ids mapping
     */
    public Xref(SortedSet<String> names, Map<String, String> id2Name, Map<String, String> name2Id)
    {
        // The caller's collections are kept, not copied, so changes to them show through here.
        this.names = names;
        this.id2Name = id2Name;
        this.name2Id = name2Id;
    }

    /**
     * Constructor
     * @param id2Name    ids->names mapping
     */
    public Xref(Map<String, String> id2Name)
    {
        this.id2Names = null;
        this.id2Name = id2Name;
        this.name2Id = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : this.id2Name.entrySet())
        {
            // A name shared by several ids maps to whichever id comes last in iteration order.
            this.name2Id.put(entry.getValue(), entry.getKey());
        }
        this.names = new TreeSet<String>();
        this.names.addAll(this.id2Name.keySet());
        this.names.addAll(this.name2Id.keySet());
    }

    /**
     * Constructor
     *
     * @param id2Names    ids->names mapping
     * @param dummy       dummy int, if removed compiler error
     */
    public Xref(Map<String, Set<String>> id2Names, int dummy)
    {
        this.id2Name = null;
        this.id2Names = id2Names;
        this.name2Id = new HashMap<String, String>();
        for (Map.Entry<String, Set<String>> entry : this.id2Names.entrySet())
        {
            Set<String> entryNames = entry.getValue();
            for (String name : entryNames)
            {
                this.name2Id.put(name, entry.getKey());
            }
        }
        this.names = new TreeSet<String>();
        this.names.addAll(this.id2Names.keySet());
        this.names.addAll(this.name2Id.keySet());
    }

    /**
     * Returns id associated with idOrName
     * @param idOrName   name of which id is needed (can also be an id, in which case it is returned)
     * @return id or, if the name is not found, given string.
     */
    public String getId(String idOrName)
    {
        String id = this.name2Id.get(idOrName);
        // Unknown strings pass through unchanged, so an id given here returns itself.
        return id == null ? idOrName : id;
    }

    /**
     * Returns name associated with idOrName
     * @param idOrName   id of which name is needed (can also be a name, in which case it is returned)
     * @return name or, if id is not found, given string.
     */
    public String getName(String idOrName)
    {
        if (this.id2Name == null )
        {
            Set<String> possibleNames = this.id2Names.get(idOrName);
            if (possibleNames == null)
                return idOrName;
            Iterator<String> iter = possibleNames.iterator();
            // The name returned depends on the set's iteration order. An empty set yields "".
            if (iter.hasNext())
                return iter.next();
            else
                return "";
        }
        else
        {
            String name = this.id2Name.get(idOrName);
            return name == null ? idOrName : name;
        }
    }

    public String getNames(String idOrName)
    {
        Set<String> possibleNames = this.id2Names.get(idOrName);
        if (possibleNames == null)
            return idOrName;
        else
            return possibleNames.toString();

    }

    /**
     * Returns names of all elements recognized by this xref.
     * @return   names of all elements recognized by this xref.
     */
    public SortedSet<String> getNames()
    {
        // This is the live internal set, and filterIds shrinks it.
        return this.names;
    }

    public String[] getNameArray()
    {
        return names.toArray(new String[names.size()]);
    }

    // Drops every id not in the given list, together with its names
    public void filterIds(List<String> ids)
    {
        Set<String> currentIds = new HashSet<String>(ids);
        Iterator<String> it = this.id2Names.keySet().iterator();

        while (it.hasNext())
        {
            String currId = it.next();
            if (!currentIds.contains(currId))
            {
                Set<String> relatedNames = this.id2Names.get(currId);
                Iterator<String> namesIt = relatedNames.iterator();
                while (namesIt.hasNext())
                {
                    String strName = namesIt.next();
                    this.names.remove(strName);
                    this.name2Id.remove(strName);
                }
                this.names.remove(currId);
                // Removing through the iterator avoids ConcurrentModificationException and also
                // drops the entry from id2Names.
                it.remove();
            }
        }

    }

    public boolean existsName(String name)
    {
        return names.contains(name);
    }


}
