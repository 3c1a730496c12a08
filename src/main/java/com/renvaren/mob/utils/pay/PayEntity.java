/*
 * Says which channel paid and how it ended. getValue gives each Status a fixed int (success 1,
 * waiting for confirmation 2, fail 3) that does not depend on declaration order. payType has a
 * setter but no getter.
 */
package com.renvaren.mob.utils.pay;

/**
 * Payment result posted on EventBus.
 */
public class PayEntity {
    public enum PayType {
        ALI_PAY, Wx_PAY, UNION_PAY
    }

    public enum Status {
        PAY_SUCCESS(1), PAY_WAIT_CONFIRM(2), PAY_FAIL(3);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private PayType payType;
    private Status status;

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
