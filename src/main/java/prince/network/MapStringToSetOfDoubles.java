/*
 * Converts between a map of string keys to sets of doubles and two JAXB-friendly parallel lists.
 * marshal builds the list form through the map constructor, and unmarshal rebuilds a HashMap
 * through toNormalForm. The two lists must stay the same length and index-aligned, because the
 * entry at index i of values belongs to the key at index i of keys.
 */
package prince.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Supports XML-binded map field:
 * listens for marshaling and unmarshalling in JAXB
 * to convert simple classes to hash maps.
 * 
 */
@XmlType
class MapStringToSetOfDoubles extends XmlAdapter<MapStringToSetOfDoubles, Map<String, Set<Double>>> {

    /**
     * Parallel lists: toNormalForm reads values.get(i) for every key index, so values needs at
     * least as many entries as keys.
     */
    private List<String> keys = new ArrayList<String>();
    private List<Double[]> values = new ArrayList<Double[]>();

    protected MapStringToSetOfDoubles() {
    }

    @XmlElement
    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    @XmlElement
    public List<Double[]> getValues() {
        return values;
    }

    public void setValues(List<Double[]> values) {
        this.values = values;
    }

    /**
     * Used to navigate the reverse path as well.
     * 
     * @param v
     */
    public MapStringToSetOfDoubles(Map<String, Set<Double>> v) {
        // A null map leaves both lists empty, so marshalling null round-trips to an empty map.
        if (v == null) {
            return;
        }

        for (Map.Entry<String, Set<Double>> entry : v.entrySet()) {
            this.keys.add(entry.getKey());


            // Sizing the array to the set lets toArray fill this array in place rather than
            // allocating another.
            Double[] setAsArray = new Double[entry.getValue().size()];
            this.values.add(entry.getValue().toArray(setAsArray));

        }

    }

    public Map<String, Set<Double>> toNormalForm() {
        HashMap<String, Set<Double>> result = new HashMap<String, Set<Double>>();

        for (int i = 0; i < this.keys.size(); i++) {
            // A repeated key keeps the later set, and repeated doubles in one array collapse to
            // one entry in the HashSet.
            result.put(this.keys.get(i), new HashSet<Double>(Arrays.asList(this.values.get(i))));
        }

        return result;
    }

    @Override
    public Map<String, Set<Double>> unmarshal(MapStringToSetOfDoubles v) throws Exception {
        return v.toNormalForm();
    }

    @Override
    public MapStringToSetOfDoubles marshal(Map<String, Set<Double>> v) throws Exception {
        return new MapStringToSetOfDoubles(v);
    }
}
