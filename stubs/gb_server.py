#!/usr/bin/env python3
"""Stand-in for the shop's server, which can't be had here: it serves the order calls of
api.GbApi (form posts, JSON answers) and a stand-in for the payment site's page.

    python3 stubs/gb_server.py [--port 8080] [--data stubs/orders.json]

Orders are kept in memory, loaded from the seed file; nothing is written back. The server works
out order_des (from order_tag), goods_amount and money_paid. Each action is allowed only from the
tags in RULES and moves the order to its new tag. The pay page never marks an order paid.
"""
import argparse
import html
import json
import os
from decimal import Decimal
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlencode, urlparse

DES = {"0001": "待付款", "0002": "已取消", "0003": "待发货", "0004": "待收货", "0005": "已完成",
       "0006": "退款申请中", "0007": "退货申请中", "0008": "卖家已退款", "0009": "退款完成",
       "0010": "卖家同意退货", "0011": "退货中", "0012": "交易关闭", "0013": "卖家拒绝退款",
       "0014": "卖家拒绝退货"}

# action -> {tag it is allowed from: new tag}; None removes the order, the same tag counts the
# action in the order's "<action>_count".
RULES = {"cancel": {"0001": "0002"},
         "del": {"0002": None, "0005": None, "0009": None},
         "remind": {"0003": "0003"},
         "confirm": {"0004": "0005"},
         "delay": {"0004": "0004"},
         "refund": {"0004": "0007", "0013": "0006", "0014": "0006"},
         "refundok": {"0008": "0009"},
         "return": {"0010": "0011"}}

LIST_FIELDS = ("order_sn", "order_tag", "business_name")
DETAIL_FIELDS = ("order_sn", "order_tag", "business_name", "business_tel", "buyer_name", "buyer_tel",
                 "buyer_address", "add_time", "des_name", "shipping_name", "des_content",
                 "invoice_number", "delivery_str", "delivery_time")
GOODS_FIELDS = ("goods_name", "goods_price", "goods_number")

orders = []


def worked_out(order):
    """The fields the server works out from the order's tag and goods."""
    paid = sum(Decimal(g["goods_price"]) * int(g["goods_number"]) for g in order["goods"])
    return {"order_des": DES[order["order_tag"]],
            "goods_amount": str(sum(int(g["goods_number"]) for g in order["goods"])),
            "money_paid": str(paid.quantize(Decimal("0.01")))}


def goods(order):
    return [{k: g[k] for k in GOODS_FIELDS} for g in order["goods"]]


def find(form):
    for order in orders:
        if order["order_sn"] == form.get("order_sn") and order["uid"] == form.get("uid"):
            return order
    return None


def fail(msg):
    return {"status": "0", "msg": msg}


class Handler(BaseHTTPRequestHandler):

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        path = urlparse(self.path).path
        if path == "/order/list":
            data = [dict({k: o[k] for k in LIST_FIELDS}, **worked_out(o), goods=goods(o))
                    for o in orders if o["uid"] == form.get("uid")]
            return self.send_json({"status": "1", "msg": "", "data": data})
        if path not in ("/order/detail", "/order/operation", "/order/pay"):
            return self.send_json(fail("没有这个接口"), 404)
        order = find(form)
        if order is None:
            return self.send_json(fail("订单不存在"))
        if path == "/order/detail":
            main_msg = dict({k: order[k] for k in DETAIL_FIELDS}, **worked_out(order))
            return self.send_json({"status": "1", "msg": "",
                                   "data": {"main_msg": main_msg, "goods": goods(order)}})
        if path == "/order/pay":
            if order["order_tag"] != "0001":
                return self.send_json(fail("订单当前状态不允许此操作"))
            url = "http://%s/pay?" % self.headers.get("Host")
            param = urlencode({"uid": order["uid"], "order_sn": order["order_sn"]})
            return self.send_json({"status": "1", "msg": "", "data": {"url": url, "param": param}})
        self.send_json(self.operate(order, form.get("action"), form.get("text", "")))

    def operate(self, order, action, text):
        allowed = RULES.get(action, {})
        if order["order_tag"] not in allowed:
            return fail("订单当前状态不允许此操作")
        if action == "refund" and not text.strip():
            return fail("请填写退款原因")
        new_tag = allowed[order["order_tag"]]
        if new_tag is None:
            orders.remove(order)
        elif new_tag == order["order_tag"]:
            order[action + "_count"] = order.get(action + "_count", 0) + 1
        else:
            order["order_tag"] = new_tag
        if action == "refund":
            order["refund_reason"] = text
        return {"status": "1", "msg": "操作成功"}

    def do_GET(self):
        """The payment site's stand-in: the order and its amount, unpaid."""
        url = urlparse(self.path)
        order = find({k: v[0] for k, v in parse_qs(url.query).items()})
        if url.path != "/pay" or order is None:
            return self.send_page("<h1>订单不存在</h1>", 404)
        self.send_page("<h1>支付</h1><p>订单编号：%s</p><p>金额：￥%s</p><p>状态：未支付</p>"
                       "<p>这是支付页面的替身，不会扣款，也不会把订单标为已付款。</p>"
                       % (html.escape(order["order_sn"]), worked_out(order)["money_paid"]))

    def send_json(self, answer, code=200):
        self.send_body(json.dumps(answer, ensure_ascii=False), "application/json", code)

    def send_page(self, body, code=200):
        self.send_body('<!DOCTYPE html><html><head><meta charset="utf-8"><title>支付</title></head>'
                       "<body>%s</body></html>" % body, "text/html", code)

    def send_body(self, text, kind, code):
        data = text.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(__file__), "orders.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        orders.extend(json.load(f))
    print("serving %d orders on http://localhost:%d/" % (len(orders), args.port), flush=True)
    HTTPServer(("", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
