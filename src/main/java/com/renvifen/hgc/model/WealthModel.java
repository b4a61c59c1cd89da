/*
 * Holds a wallet summary: account balance, points, available balance, current time, neeyMoney and
 * waitEntry. It also holds a nested auto repayment setting result that wraps the setting itself.
 * Money amounts are strings, so any arithmetic needs the caller to parse them first. The chain
 * getAutoRepaymentSettingResult().getAutoRepaymentSetting() can hit null at either level when the
 * data lacks it.
 */
package com.renvifen.hgc.model;

public class WealthModel
{

    private String accountBalance;
    /**
     * accountIntegral is an int and currentTime a long; both read 0 when never set.
     */
    private int accountIntegral;
    private AutoRepaymentSettingResultBean autoRepaymentSettingResult;
    private String availableBalance;
    private long currentTime;
    /**
     * neeyMoney and waitEntry are strings like the balances, and nothing here converts them.
     */
    private String neeyMoney;
    private String waitEntry;

    public String getAccountBalance()
    {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance)
    {
        this.accountBalance = accountBalance;
    }

    public int getAccountIntegral()
    {
        return accountIntegral;
    }

    public void setAccountIntegral(int accountIntegral)
    {
        this.accountIntegral = accountIntegral;
    }

    public AutoRepaymentSettingResultBean getAutoRepaymentSettingResult()
    {
        return autoRepaymentSettingResult;
    }

    public void setAutoRepaymentSettingResult(AutoRepaymentSettingResultBean autoRepaymentSettingResult)
    {
        this.autoRepaymentSettingResult = autoRepaymentSettingResult;
    }

    public String getAvailableBalance()
    {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance)
    {
        this.availableBalance = availableBalance;
    }

    public long getCurrentTime()
    {
        return currentTime;
    }

    public void setCurrentTime(long currentTime)
    {
        this.currentTime = currentTime;
    }

    public String getNeeyMoney()
    {
        return neeyMoney;
    }

    public void setNeeyMoney(String neeyMoney)
    {
        this.neeyMoney = neeyMoney;
    }

    public String getWaitEntry()
    {
        return waitEntry;
    }

    public void setWaitEntry(String waitEntry)
    {
        this.waitEntry = waitEntry;
    }

    /**
     * billType appears both on this result and on the inner setting. Nothing keeps the two equal,
     * so callers must pick which one they read.
     */
    public static class AutoRepaymentSettingResultBean
    {
        private AutoRepaymentSettingBean autoRepaymentSetting;
        private String billType;

        public AutoRepaymentSettingBean getAutoRepaymentSetting()
        {
            return autoRepaymentSetting;
        }

        public void setAutoRepaymentSetting(AutoRepaymentSettingBean autoRepaymentSetting)
        {
            this.autoRepaymentSetting = autoRepaymentSetting;
        }

        public String getBillType()
        {
            return billType;
        }

        public void setBillType(String billType)
        {
            this.billType = billType;
        }

        /**
         * The inner setting has a numeric id and customerId, which default to 0 when absent, and
         * keeps settingTime as an unparsed string.
         */
        public static class AutoRepaymentSettingBean
        {
            private String billType;
            private int customerId;
            private int id;
            private String settingTime;

            public String getBillType()
            {
                return billType;
            }

            public void setBillType(String billType)
            {
                this.billType = billType;
            }

            public int getCustomerId()
            {
                return customerId;
            }

            public void setCustomerId(int customerId)
            {
                this.customerId = customerId;
            }

            public int getId()
            {
                return id;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public String getSettingTime()
            {
                return settingTime;
            }

            public void setSettingTime(String settingTime)
            {
                this.settingTime = settingTime;
            }
        }
    }
}
