package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import i.d.o.b;
import i.d.o.l_2;
import i.d.o.o;
import i.d.o.p_2;
import i.d.o.q;
import i.d.p.a;
import i.d.p.g_2;
import i.d.p.m_2;
import i.d.p.u;
import i.d.t.g.c_2;

import io.requery.proxy.PropertyState;

/**
 * Entity mapped to "barcode_table" on top of AbstractBarcodeItem. Attribute constants, accessor
 * objects and per-property state fields are wired up in the static block. The getters and setters
 * read and write through $proxy.
 */
public class BarcodeItem extends AbstractBarcodeItem {

    public static final l_2<BarcodeItem, Long> ID;
    public static final i.d.o.m_2<BarcodeItem, Boolean> SYNCED;
    public static final l_2<BarcodeItem, Long> ORDER_ID;
    public static final o<BarcodeItem, String> TYPE;
    public static final o<BarcodeItem, String> BARCODE;
    public static final p_2<BarcodeItem> $TYPE;

    public PropertyState $barcode_state;
    public PropertyState $id_state;
    public PropertyState $orderId_state;
    public PropertyState $synced_state;
    public PropertyState $type_state;

    /**
     * Uses $TYPE, which the static block sets before any instance can be constructed. Being
     * transient, it is skipped by Java serialization.
     */
    public final transient g_2<BarcodeItem> $proxy = new g_2(this, BarcodeItem.$TYPE);

    // Attribute and entity type metadata describing the "barcode_table" mapping
    static {
        // The id accessor offers boxed (get, l) and primitive (b, i) forms, so reads and writes
        // can avoid boxing.
        b idBuilder = new b<>("id", long.class);
        idBuilder.F0(new m_2<BarcodeItem>() {
            @Override
            public Long get(BarcodeItem item) {
                return item.id;
            }

            @Override
            public long b(BarcodeItem item) {
                return item.id;
            }

            @Override
            public void l(BarcodeItem item, Long value) {
                item.id = value;
            }

            @Override
            public void i(BarcodeItem item, long id) {
                item.id = id;
            }
        });
        idBuilder.G0("id");
        // Each attribute registers the getter and setter of its own PropertyState field. Pointing
        // one at another field would record state under the wrong property.
        idBuilder.H0(new u<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$id_state;
            }

            @Override
            public void l(BarcodeItem item, PropertyState state) {
                item.$id_state = state;
            }
        });
        idBuilder.C0(true);
        idBuilder.B0(true);
        idBuilder.I0(true);
        idBuilder.D0(false);
        idBuilder.E0(false);
        idBuilder.J0(false);
        // The build call follows the constant's declared type: x0 for the l_2 constants ID and
        // ORDER_ID, w0 for SYNCED, and y0 for the o constants TYPE and BARCODE.
        ID = idBuilder.x0();

        b syncedBuilder = new b<>("synced", boolean.class);
        syncedBuilder.F0(new a<BarcodeItem>() {
            @Override
            public Boolean get(BarcodeItem item) {
                return item.synced;
            }

            @Override
            public boolean a(BarcodeItem item) {
                return item.synced;
            }

            // Unboxing value throws NullPointerException if null is passed, since the synced field
            // is a primitive.
            @Override
            public void l(BarcodeItem item, Boolean value) {
                item.synced = value;
            }

            @Override
            public void g(BarcodeItem item, boolean synced) {
                item.synced = synced;
            }
        });
        syncedBuilder.G0("synced");
        syncedBuilder.H0(new u<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$synced_state;
            }

            @Override
            public void l(BarcodeItem item, PropertyState state) {
                item.$synced_state = state;
            }
        });
        syncedBuilder.B0(false);
        syncedBuilder.I0(false);
        syncedBuilder.D0(false);
        syncedBuilder.E0(false);
        syncedBuilder.J0(false);
        SYNCED = syncedBuilder.w0();

        // orderId is a boxed Long, so unlike id its accessor has no primitive form and can hold
        // null.
        b orderIdBuilder = new b<>("orderId", Long.class);
        orderIdBuilder.F0(new u<BarcodeItem, Long>() {
            @Override
            public Long get(BarcodeItem item) {
                return item.orderId;
            }

            @Override
            public void l(BarcodeItem item, Long orderId) {
                item.orderId = orderId;
            }
        });
        orderIdBuilder.G0("orderId");
        orderIdBuilder.H0(new u<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$orderId_state;
            }

            @Override
            public void l(BarcodeItem item, PropertyState state) {
                item.$orderId_state = state;
            }
        });
        orderIdBuilder.B0(false);
        orderIdBuilder.I0(false);
        orderIdBuilder.D0(false);
        orderIdBuilder.E0(true);
        orderIdBuilder.J0(false);
        ORDER_ID = orderIdBuilder.x0();

        b typeBuilder = new b<>("type", String.class);
        typeBuilder.F0(new u<BarcodeItem, String>() {
            @Override
            public String get(BarcodeItem item) {
                return item.type;
            }

            @Override
            public void l(BarcodeItem item, String type) {
                item.type = type;
            }
        });
        typeBuilder.G0("type");
        typeBuilder.H0(new u<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$type_state;
            }

            @Override
            public void l(BarcodeItem item, PropertyState state) {
                item.$type_state = state;
            }
        });
        typeBuilder.B0(false);
        typeBuilder.I0(false);
        typeBuilder.D0(false);
        typeBuilder.E0(true);
        typeBuilder.J0(false);
        TYPE = typeBuilder.y0();

        b barcodeBuilder = new b<>("barcode", String.class);
        barcodeBuilder.F0(new u<BarcodeItem, String>() {
            @Override
            public String get(BarcodeItem item) {
                return item.barcode;
            }

            @Override
            public void l(BarcodeItem item, String barcode) {
                item.barcode = barcode;
            }
        });
        barcodeBuilder.G0("barcode");
        barcodeBuilder.H0(new u<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$barcode_state;
            }

            @Override
            public void l(BarcodeItem item, PropertyState state) {
                item.$barcode_state = state;
            }
        });
        barcodeBuilder.B0(false);
        barcodeBuilder.I0(false);
        barcodeBuilder.D0(false);
        barcodeBuilder.E0(true);
        barcodeBuilder.J0(false);
        BARCODE = barcodeBuilder.y0();

        // All five attribute constants built above are added here before d() builds $TYPE.
        q entityTypeBuilder = new q<>(BarcodeItem.class, "barcode_table");
        entityTypeBuilder.e(AbstractBarcodeItem.class);
        entityTypeBuilder.g(true);
        entityTypeBuilder.i(false);
        entityTypeBuilder.m(false);
        entityTypeBuilder.n(false);
        entityTypeBuilder.o(false);
        // Factory that creates empty instances through the no-argument constructor.
        entityTypeBuilder.h(new c_2<BarcodeItem>() {
            @Override
            public BarcodeItem get() {
                return new BarcodeItem();
            }
        });
        entityTypeBuilder.k(new i.d.t.g.a<BarcodeItem, g_2<BarcodeItem>>() {
            @Override
            public g_2<BarcodeItem> apply(BarcodeItem item) {
                return item.$proxy;
            }
        });
        entityTypeBuilder.a(ORDER_ID);
        entityTypeBuilder.a(SYNCED);
        entityTypeBuilder.a(BARCODE);
        entityTypeBuilder.a(ID);
        entityTypeBuilder.a(TYPE);
        $TYPE = entityTypeBuilder.d();
    }

    public BarcodeItem() {
    }

    /**
     * Reading the parcel is left entirely to the AbstractBarcodeItem constructor.
     */
    public BarcodeItem(Parcel in) {
        super(in);
    }

    /**
     * equals and hashCode both delegate to $proxy, which keeps them consistent. An object that is
     * not a BarcodeItem is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BarcodeItem && ((BarcodeItem) obj).$proxy.equals($proxy);
    }

    public String getBarcode() {
        return (String) $proxy.g(BARCODE);
    }

    /**
     * Unboxing throws NullPointerException if the proxy returns null for ID.
     */
    public long getId() {
        return (Long) $proxy.g(ID);
    }

    public Long getOrderId() {
        return (Long) $proxy.g(ORDER_ID);
    }

    public String getType() {
        return (String) $proxy.g(TYPE);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Unboxing throws NullPointerException if the proxy returns null for SYNCED.
     */
    public boolean isSynced() {
        return (Boolean) $proxy.g(SYNCED);
    }

    public void setBarcode(String barcode) {
        $proxy.v(BARCODE, barcode);
    }

    public void setOrderId(Long orderId) {
        $proxy.v(ORDER_ID, orderId);
    }

    public void setSynced(boolean synced) {
        $proxy.v(SYNCED, synced);
    }

    public void setType(String type) {
        $proxy.v(TYPE, type);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

}
