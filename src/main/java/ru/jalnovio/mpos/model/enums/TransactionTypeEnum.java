package ru.jalnovio.mpos.model.enums;

/** Transaction types (9C) with their code as key. */
public enum TransactionTypeEnum implements IKeyEnum {
    PURCHASE(0x00);

    private final int key;

    TransactionTypeEnum(int key) {
        this.key = key;
    }

    @Override
    public int getKey() {
        return key;
    }
}
