#!/usr/bin/env python3
"""Stand-in for the shop server the app calls (HttpIp.BaseIp = https://shop.example/mall/).

Python 3 standard library only. HTTPS on 127.0.0.1:$QBB_PORT (443 by default) with run/cert.pem,
which start.sh makes. Data comes from seed.json at start and changes live in memory (a restart
reloads the seed). Every endpoint of HttpIp that the app calls is in ROUTES at the bottom; each
answers the envelope {"status": "0", "msg": ..., "data": ...}. A call that needs a user and has no
known `token` header answers {"status": "-1", "msg": "请先登录"}; a refused call answers status "1"
with the reason.
Requests are read leniently: a JSON object or array body, form or query parameters, or multipart.

Not rebuilt, plain stand-ins inside this server:
- SMS gateway: sendSms appends "<phone> <code>" to run/sms_outbox.txt instead of texting.
- Image renderer: 2D/3D "render" answers with the stored picture of the chosen scene.
- Image recogniser: qgCtr/predict answers with the first goods of the store and says so.
- Payment provider (WeChat): never paid; pay/createOrder answers the parameters of a prepay
  order the WeChat app would take.
  Paying with the balance (qmoCtr/YEbuyOrder) is real and deducts it.
- Merchant: a reminded paid order (qmoCtr/remindshipping) is shipped at once with a first trace.
"""
import copy
import json
import os
import random
import re
import secrets
import ssl
import sys
import threading
import time
import traceback
import uuid
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, 'run')
UPLOADS = os.path.join(RUN, 'uploads')
PORT = int(os.environ.get('QBB_PORT', '443'))
BASE = 'https://shop.example%s/mall/' % ('' if PORT == 443 else ':%d' % PORT)
DRAFT, CLOSED, AFTERSALE = 10, -1, 4    # order states besides 0 已完成, 3 待收货, 7 待发货, 8 待付款
LISTED = (0, 3, 7, 8)
DAY = 24 * 3600

D, TOKENS, SMS, NEXT = {}, {}, {}, [100000]
GOODS, SPECS, CRAFTS, TECH = {}, {}, {}, {}
LOCK = threading.RLock()


class Fail(Exception):
    def __init__(self, msg, status='1'):
        super().__init__(msg)
        self.msg, self.status = msg, status


def now(offset=0):
    return time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(time.time() + offset))


def money(x):
    return round(float(x) + 1e-9, 2)


def key(v):
    """Ids compare as text; 101, 101.0 and "101" are the same id."""
    if isinstance(v, float) and v.is_integer():
        v = int(v)
    return '' if v is None else str(v).strip()


def nid():
    NEXT[0] += 1
    return NEXT[0]


def user_by(uid):
    return next((u for u in D['users'] if key(u['userid']) == key(uid)), None)


def company_of(r):
    return r.user['companyid'] if r.user else (r.s('companyid') or D['companies'][0]['companyid'])


# ---------------------------------------------------------------- request
class Req:
    def __init__(self, params, body, files, user):
        self.p, self.body, self.files, self.user = params, body, files, user

    def s(self, *keys):
        """The first non-empty parameter among keys, as text."""
        for k in keys:
            v = key(self.p.get(k))
            if v:
                return v
        return ''

    def f(self, *keys, default=0.0):
        try:
            return float(self.s(*keys) or default)
        except ValueError:
            raise Fail('参数格式错误：' + keys[0])

    def i(self, *keys, default=0):
        return int(self.f(*keys, default=default))

    def ids(self, *keys):
        """Ids given under keys, as a list, a comma list, or a body array of ids or objects."""
        out = []

        def add(v):
            if isinstance(v, list):
                for x in v:
                    add(x)
            elif isinstance(v, dict):
                for k in keys:
                    add(v.get(k))
            elif isinstance(v, str) and ',' in v:
                add(v.split(','))
            elif key(v):
                out.append(key(v))
        add(self.body if isinstance(self.body, list) else [self.p.get(k) for k in keys + ('list', 'data')])
        return out


def paged(r, items, rows=10):
    page, size = max(1, r.i('page', default=1)), max(1, r.i('rows', 'pageSize', default=rows))
    return {'total': len(items), 'page': page, 'rows': items[(page - 1) * size:page * size]}


def newest(items, field='createtime'):
    """Newest first; among equal times the later added first."""
    return [x for _, x in sorted(enumerate(items), key=lambda p: (p[1].get(field) or '', p[0]), reverse=True)]


def mine(table, r, **kw):
    return [x for x in D[table] if key(x.get('userid')) == key(r.user['userid'])
            and all(key(x.get(k)) == key(v) for k, v in kw.items())]


def message(user, kind, title, content, orderid=''):
    D['messages'].append({'messageid': nid(), 'userid': user['userid'], 'messagekind': kind, 'messagetitle': title,
                          'messagecontent': content, 'readstatus': 0, 'mallorderid': orderid, 'createtime': now()})


# ---------------------------------------------------------------- goods and prices
def catalog_bean(g, s):
    """A CartEntity.DataBean for spec s of goods g, nothing chosen yet."""
    bean = {'goodsId': g['goodsid'], 'goodsName': g['goodsname'], 'buyNumber': 0.0, 'cacheAmmount': 0.0}
    bean.update(copy.deepcopy(s))
    bean['craftQr'] = [{'craftId': c['craftId'], 'craftName': c['craftName'], 'isSingle': c['isSingle'],
                        'craftItemQrList': [dict(i, status=False) for i in c['items']]}
                       for c in (CRAFTS[i] for i in g['craftIds'])]
    bean['technologyQr'] = [dict(TECH[i], technologyNumber=0.0) for i in g['technologyIds']]
    return bean


def number(v):
    try:
        return float(v or 0)
    except (TypeError, ValueError):
        raise Fail('数量格式错误')


def dicts(v):
    return [x for x in v if isinstance(x, dict)] if isinstance(v, list) else []


def priced(posted, quote=False):
    """Rebuilds a posted CartEntity.DataBean from the store and prices it. Pricing rule:
    spec price x buyNumber + each chosen craft item's price x buyNumber + each accessory's
    (technologyQr) price x its technologyNumber. Prices come from the store, never from the request.
    A quote (getOrderAmount, asked on every change in the buy popup) also prices a buyNumber of 0."""
    if not isinstance(posted, dict):
        raise Fail('商品参数错误')
    found = SPECS.get(key(posted.get('goodsItemId')))
    if not found:   # no id: goods id or name plus the spec name
        found = next(((g, s) for g, s in SPECS.values() if s['goodsItemName'] == posted.get('goodsItemName') and
                      (key(g['goodsid']) == key(posted.get('goodsId')) or g['goodsname'] == posted.get('goodsName'))), None)
    if not found:
        raise Fail('商品规格不存在')
    g, s = found
    bean = catalog_bean(g, s)
    n = number(posted.get('buyNumber'))
    if n < 0 or n == 0 and not quote:
        raise Fail('请选择主布宽度' if s['isWidth'] == 1 else '请选择购买数量')
    if n > s['goodsItemNumber']:
        raise Fail('库存不足，最多可购买%s%s' % (s['goodsItemNumber'], s['goodsItemUnit']))
    chosen = set()
    for grp in dicts(posted.get('craftQr')):
        for it in dicts(grp.get('craftItemQrList')):
            if it.get('status') in (True, 1, 'true'):
                chosen.update({key(it.get('craftItemId')), (grp.get('craftName'), it.get('craftItemName'))})
    amount = s['goodsItemPresentPrice'] * n
    for grp in bean['craftQr']:
        picked = [it for it in grp['craftItemQrList']
                  if key(it['craftItemId']) in chosen or (grp['craftName'], it['craftItemName']) in chosen]
        if grp['isSingle'] != 1 and len(picked) > 1:    # the app: isSingle 1 = several may be chosen
            raise Fail(grp['craftName'] + '只能选择一项')
        for it in picked:
            it['status'] = True
            amount += it['price'] * n
    asked = {}
    for t in dicts(posted.get('technologyQr')):
        asked[key(t.get('technologyId'))] = asked[t.get('technologyName')] = number(t.get('technologyNumber'))
    for t in bean['technologyQr']:
        count = asked.get(key(t['technologyId']), asked.get(t['technologyName'], 0.0))
        if count < 0 or count > t['maxtechnologyNumber']:
            raise Fail('不得超过最大库存数量,最大数量为：%s' % t['maxtechnologyNumber'])
        t['technologyNumber'] = count
        amount += t['technologyPrice'] * count
    bean['buyNumber'], bean['cacheAmmount'] = n, money(amount)
    return bean


def goods_row(g):
    return {'goodsId': g['goodsid'], 'goodsName': g['goodsname'], 'goodsPictureUrl': g['pictureurl'],
            'goodsPresentPrice': min(s['goodsItemPresentPrice'] for s in g['specs']),
            'goodsOriginalPrice': min(s['goodsItemOriginalPrice'] for s in g['specs']),
            'goodsUnit': g['goodsunit'], 'salesVolume': g['salesvolume'], 'categoryId': g['categoryid']}


def goods_page(r, goods):
    company = next((c for c in D['companies'] if c['companyid'] == company_of(r)), {})
    return {'columns': company.get('columns', '2'), 'pageinfo': paged(r, [goods_row(g) for g in goods])}


def matching(kw):
    kw = kw.lower()
    return [g for g in D['goods'] if kw in g['goodsname'].lower() or any(kw in s['goodsItemName'].lower() for s in g['specs'])]


# ---------------------------------------------------------------- orders
def new_order(user, bean, wx, status):
    s = SPECS[key(bean['goodsItemId'])][1]
    chosen = ['%s：%s' % (c['craftName'], i['craftItemName']) for c in bean['craftQr'] for i in c['craftItemQrList'] if i['status']]
    return {'mallorderid': str(nid()), 'mallorderidwx': wx, 'userid': user['userid'], 'orderstatus': status,
            'goodsid': bean['goodsId'], 'goodsitemid': bean['goodsItemId'], 'goodsname': bean['goodsName'],
            'goodsitemname': bean['goodsItemName'], 'pictureurl': bean['goodsItemUrl'], 'goodsitemunit': bean['goodsItemUnit'],
            'mallitemprice': bean['goodsItemPresentPrice'], 'mallitemnumber': bean['buyNumber'],
            'width': bean['buyNumber'] if s['isWidth'] == 1 else 0, 'height': s.get('height', 0),
            'mallItemcontent': ','.join(chosen),
            'technologyQrList': [{k: t[k] for k in ('technologyName', 'technologyNumber', 'technologyUnit', 'technologyPrice')}
                                 for t in bean['technologyQr'] if t['technologyNumber'] > 0],
            'originalorderammount': bean['cacheAmmount'], 'presentorderammount': bean['cacheAmmount'], 'discount': 0.0,
            'usercouponid': None, 'addressid': None, 'remark': '', 'createtime': now(), 'updatetime': now(),
            'paytime': '', 'canal': '', 'shippingid': '', 'shippingcompany': '', 'shippingcompanyname': '',
            'refundstatus': 0, 'refundreason': '', 'refundamount': 0.0, 'refundtime': '', 'refusereason': '',
            'cartId': bean.get('cartId')}


def new_wx():
    return 'WX%s%d' % (time.strftime('%Y%m%d'), nid())


def group(r, *states):
    """The caller's orders named by a wx id (or by one order id, then its wx group), in the given states."""
    v = r.s('mallorderidwx', 'mallOrderIdWx', 'outTradeNo', 'mallorderid', 'orderid')
    own = mine('orders', r)
    hit = [o for o in own if o['mallorderidwx'] == v] or \
          [o for o in own if o['mallorderidwx'] in {x['mallorderidwx'] for x in own if x['mallorderid'] == v}]
    return [o for o in hit if o['orderstatus'] in states]


def one_order(r, *states):
    v = r.s('mallorderid', 'orderid', 'mallorderidwx')
    o = next((o for o in mine('orders', r) if v in (o['mallorderid'], o['mallorderidwx'])
              and (not states or o['orderstatus'] in states)), None)
    if not o:
        raise Fail('订单不存在或当前状态不能这样操作')
    return o


def order_out(o):
    return {k: v for k, v in o.items() if k != 'cartId'}


def address_of(r, aid):
    a = next((a for a in mine('addresses', r) if key(a['addressid']) == aid), None) if aid else \
        next((a for a in mine('addresses', r) if a['focus'] == 1), None)
    if not a:
        raise Fail('请选择收货地址' if not aid else '收货地址不存在')
    return a


def coupon_row(uc):
    c = next(c for c in D['coupons'] if c['discountcouponid'] == uc['discountcouponid'])
    state = uc['usestatus'] if uc['usestatus'] == 1 or c['endtime'] >= now() else 2
    return dict(c, usercouponid=uc['usercouponid'], usestatus=state)


def usable_coupons(r, orders):
    total = sum(o['originalorderammount'] for o in orders)
    goods = {key(o['goodsid']) for o in orders}
    return [c for c in (coupon_row(uc) for uc in mine('userCoupons', r)) if c['usestatus'] == 0
            and c['starttime'] <= now() and total >= c['fullamount'] and (c['goodsid'] is None or key(c['goodsid']) in goods)]


def apply_coupon(r, orders, ucid):
    """Spreads the coupon over the group's orders by their share of the total; '' or 0 removes it."""
    c = None
    if ucid and ucid != '0':
        c = next((c for c in usable_coupons(r, orders) if key(c['usercouponid']) == ucid), None)
        if not c and any(key(o['usercouponid']) == ucid for o in orders):
            c = coupon_row(next(uc for uc in D['userCoupons'] if key(uc['usercouponid']) == ucid))
        if not c:
            raise Fail('该优惠券不可用')
    for uc in D['userCoupons']:   # the previous coupon of the group is free again
        if any(key(o['usercouponid']) == key(uc['usercouponid']) for o in orders):
            uc['usestatus'] = 0
    total, left = sum(o['originalorderammount'] for o in orders), c['couponamount'] if c else 0.0
    for n, o in enumerate(orders):
        share = left if n == len(orders) - 1 else money(left and c['couponamount'] * o['originalorderammount'] / total)
        left = money(left - share)
        o.update(discount=share, presentorderammount=money(o['originalorderammount'] - share),
                 usercouponid=c['usercouponid'] if c else None)
    if c and any(o['orderstatus'] != DRAFT for o in orders):
        next(uc for uc in D['userCoupons'] if uc['usercouponid'] == c['usercouponid'])['usestatus'] = 1


def amounts(orders):
    return {'discountamount': money(sum(o['presentorderammount'] for o in orders)),
            'originalamount': money(sum(o['originalorderammount'] for o in orders)),
            'dcamount': money(sum(o['discount'] for o in orders)),
            'mallItemQbb': [{'mallorderid': o['mallorderid'], 'ordername': o['goodsname'], 'name': o['goodsitemname'],
                             'ones': o['presentorderammount']} for o in orders]}


def aftersale_row(o):
    return dict(order_out(o), refundstatusname={1: '审核中', 2: '已退款', 3: '已拒绝'}.get(o['refundstatus'], ''))


# ---------------------------------------------------------------- account
def send_sms(r):
    """SMS gateway stand-in: the code goes to run/sms_outbox.txt as "<phone> <code>"."""
    phone = r.s('phone', 'mobile', 'phonenumber', 'userphone')
    if not re.fullmatch(r'1\d{10}', phone):
        raise Fail('请输入正确的手机号')
    code = '%06d' % random.randrange(10 ** 6)
    SMS[phone] = (code, time.time() + 600)
    with open(os.path.join(RUN, 'sms_outbox.txt'), 'a', encoding='utf-8') as f:
        f.write('%s %s\n' % (phone, code))
    return '验证码已发送', None


def check_code(r, phone):
    code, until = SMS.get(phone, ('', 0))
    if not code or r.s('code', 'smscode', 'verifycode', 'yzm') != code or time.time() > until:
        raise Fail('验证码错误或已过期')
    del SMS[phone]


def signed_in(u):
    token = secrets.token_hex(16)
    TOKENS[token] = u['userid']
    return {'token': token, 'userid': key(u['userid']), 'companyid': u['companyid']}


def login(r):
    phone = r.s('phone', 'mobile', 'phonenumber', 'userphone')
    u = next((u for u in D['users'] if u['phone'] == phone), None)
    if not u:
        raise Fail('该手机号未注册')
    check_code(r, phone)
    return '登录成功', signed_in(u)


def current_version(r):
    return '', D['version']


def my_info(r):
    u = r.user
    d = {k: u[k] for k in ('userid', 'phone', 'name', 'pictureurl', 'invitationcode', 'companyid', 'balance')}
    d.update(allcommission=u['commission'], collectionnumber=len(mine('collections', r)),
             footprintnumber=len(mine('footprints', r)), unread=len(mine('messages', r, readstatus=0)))
    return '', d


def post_file(r):
    name, data = r.files.get('file') or next(iter(r.files.values()), (None, None))
    if data is None:
        raise Fail('请选择要上传的文件')
    ext = os.path.splitext(r.s('fileName') or name or '')[1].lower()
    saved = uuid.uuid4().hex + (ext if ext in ('.png', '.jpg', '.jpeg', '.gif', '.webp', '.bmp') else '.png')
    with open(os.path.join(UPLOADS, saved), 'wb') as f:
        f.write(data)
    url = BASE + 'uploads/' + saved
    D['uploads'].append({'url': url, 'userid': r.user['userid'], 'picturekind': r.s('picturekind'), 'createtime': now()})
    return '上传成功', url


def update_user_picture(r):
    url = r.s('pictureurl', 'url')
    if not url:
        raise Fail('请先上传头像')
    r.user['pictureurl'] = url
    return '头像修改成功', None


# ---------------------------------------------------------------- home, goods, categories
def picture_out(p):
    return {k: p.get(k) for k in ('pictureid', 'allgoodsid', 'picturename', 'pictureurl', 'skiptype', 'skipurl', 'picturekind')}


def pictures(r, kind):
    return [picture_out(p) for p in D['pictures'] if p['picturekind'] == kind and p['companyid'] in (None, company_of(r))]


def home_header(r):
    adv = pictures(r, 3)
    return '', {'bannerQr': pictures(r, 1), 'categoryPictureQr': pictures(r, 2), 'advertisementQr': adv[0] if adv else None,
                'qbbHotspots': [h for h in D['hotspots'] if h['companyid'] in (None, company_of(r))]}


def all_goods(r):
    return '', goods_page(r, matching(r.s('goodsname', 'keyword')))


def goods_by_category(r):
    cid = r.s('categoryid', 'categoryId', 'allgoodsid', 'id')
    subs = {key(c['categoryid']) for c in D['categories'] if key(c['parentid']) == cid} | {cid}
    found = [g for g in matching(r.s('goodsname', 'keyword')) if not cid or key(g['categoryid']) in subs]
    return '', goods_page(r, found)


def search(r):
    kw = r.s('goodsname', 'keyword', 'historyquery', 'name')
    history = D['history'].setdefault(key(r.user['userid']), []) if r.user else []
    if kw and r.user:
        history[:] = ([kw] + [h for h in history if h != kw])[:10]
    return '', dict(goods_page(r, matching(kw)), history=list(history), hot=D['hotwords'])


def top_categories(r):
    return '', [{k: c[k] for k in ('categoryid', 'categoryname', 'pictureurl')} for c in D['categories'] if c['parentid'] == 0]


def sub_categories(r):
    top = r.s('categoryid', 'categoryId', 'parentid', 'id')
    return '', [c for c in D['categories'] if c['parentid'] != 0 and (not top or key(c['parentid']) == top)]


def goods_detail(r):
    g = GOODS.get(r.s('goodsId', 'goodsid', 'allgoodsid', 'id'))
    if not g:
        raise Fail('商品不存在或已下架')
    if r.user:   # viewing leaves a footprint, the newest first
        D['footprints'] = [f for f in D['footprints'] if not (f['userid'] == r.user['userid'] and f['goodsid'] == g['goodsid'])]
        D['footprints'].append({'footprintid': nid(), 'userid': r.user['userid'], 'goodsid': g['goodsid'], 'createtime': now()})
    d = goods_row(g)
    d.update(goodsPictures=g['pictures'], goodsDetailPictures=g['detailpictures'], goodsDetail=g['goodsdetail'],
             isCollect=bool(r.user and mine('collections', r, goodsid=g['goodsid'])))
    d['goodsItemQr'] = [catalog_bean(g, s) for s in g['specs']]
    return '', d


def one_touch(r):
    gid = r.s('id', 'goodsid', 'goodsId')
    return '', paged(r, [p for p in D['oneTouchPictures'] if not gid or key(p['goodsid']) == gid])


def find_material(r):
    kind = r.i('picturekind', default=24)
    return '', [{k: p[k] for k in ('pictureid', 'pictureurl', 'picturename')} for p in D['pictures']
                if p['picturekind'] == kind and p['companyid'] in (None, company_of(r))]


def predict(r):
    """Image recogniser stand-in: no recognition; answers with the store's first goods by id."""
    first = sorted(D['goods'], key=lambda g: g['goodsid'])[:4]
    return '识别服务未接入，以下为商店中的商品', goods_page(r, first)


# ---------------------------------------------------------------- cart and ordering
def order_amount(r):
    return '', {'orderAmountl': priced(r.p, True)['cacheAmmount']}


def insert_cache(r):
    bean = priced(r.p)
    bean.update(cartId=nid(), userid=r.user['userid'], createtime=now())
    D['cart'].append(bean)
    return '加入购物车成功', {'cartId': bean['cartId'], 'cacheAmmount': bean['cacheAmmount']}


def select_cache(r):
    return '', newest(mine('cart', r))


def delete_cache(r):
    ids = set(r.ids('cartId', 'cartIds', 'cacheId', 'ids', 'id'))
    gone = [c for c in mine('cart', r) if key(c['cartId']) in ids]
    if not gone:
        raise Fail('请选择要删除的商品')
    D['cart'] = [c for c in D['cart'] if c not in gone]
    return '删除成功', None


def batch_order(r):
    beans = r.body if isinstance(r.body, list) else [r.p]
    if not beans:
        raise Fail('请选择商品')
    wx, made = new_wx(), []
    for b in beans:
        bean = priced(b)
        bean['cartId'] = b.get('cartId') if isinstance(b, dict) else None
        made.append(new_order(r.user, bean, wx, DRAFT))
    for o in made:   # the default address until the buyer picks another
        o['addressid'] = next((a['addressid'] for a in mine('addresses', r) if a['focus'] == 1), None)
    D['orders'].extend(made)
    return '', {'qbbMallOrderIdWx': wx, 'mallorderids': [o['mallorderid'] for o in made],
                'allamount': money(sum(o['originalorderammount'] for o in made))}


def count_price(r):
    orders = group(r, DRAFT, 8)
    if not orders:
        raise Fail('订单不存在')
    return '', amounts(orders)


def commit_order(r):
    orders = group(r, DRAFT)
    if not orders:
        raise Fail('订单不存在或已提交')
    a = address_of(r, r.s('addressid', 'addId', 'addressId') or key(orders[0]['addressid']))
    if r.s('usercouponid', 'dcid', 'couponid'):
        apply_coupon(r, orders, r.s('usercouponid', 'dcid', 'couponid'))
    deadline = now(DAY)   # the app reads a 待付款 order's updatetime as its payment deadline
    for o in orders:
        o.update(orderstatus=8, addressid=a['addressid'], remark=r.s('remark'), createtime=now(), updatetime=deadline)
    for uc in D['userCoupons']:
        if any(key(o['usercouponid']) == key(uc['usercouponid']) for o in orders):
            uc['usestatus'] = 1
    paid_from_cart = {key(o['cartId']) for o in orders if o['cartId']}
    D['cart'] = [c for c in D['cart'] if key(c['cartId']) not in paid_from_cart]
    return '订单提交成功', dict(amounts(orders), mallorderidwx=orders[0]['mallorderidwx'], deadline=deadline)


def pay_balance(r):
    orders = group(r, 8)
    if not orders:
        raise Fail('订单不存在或已支付')
    due = money(sum(o['presentorderammount'] for o in orders))
    u = r.user
    if u['balance'] < due:
        raise Fail('余额不足，当前余额￥%s，需支付￥%s' % (u['balance'], due))
    u['balance'] = money(u['balance'] - due)
    for o in orders:
        o.update(orderstatus=7, paytime=now(), updatetime=now(), canal='YE')
    inviter = user_by(u.get('inviter'))
    if inviter:
        share = money(due * D['commissionRate'])
        inviter['commission'] = money(inviter['commission'] + share)
        inviter['totalcommission'] = money(inviter['totalcommission'] + share)
        D['commissions'].append({'commissionid': nid(), 'userid': inviter['userid'], 'fromuserid': u['userid'],
                                 'mallorderid': orders[0]['mallorderid'], 'ordername': orders[0]['goodsname'],
                                 'amount': share, 'createtime': now()})
    message(u, 2, '支付成功', '订单%s已用余额支付￥%s' % (orders[0]['mallorderidwx'], due), orders[0]['mallorderid'])
    return '支付成功', {'payamount': due, 'balance': u['balance']}


def wx_prepay(r):
    """WeChat stand-in: a prepay order for the WeChat app to pay; nothing ever pays it."""
    if not group(r, 8):
        raise Fail('订单不存在或已支付')
    return '', {'appId': 'YOUR_WX_APPID', 'partnerId': '1900000109', 'prepayId': 'wx' + uuid.uuid4().hex,
                'packageValue': 'Sign=WXPay', 'nonceStr': secrets.token_hex(16), 'timeStamp': str(int(time.time())),
                'sign': secrets.token_hex(16).upper()}


def close_order(r):
    orders = group(r, 8)
    if not orders:
        raise Fail('订单不存在或已不能取消')
    apply_coupon(r, orders, '')
    for o in orders:
        o.update(orderstatus=CLOSED, updatetime=now())
    return '订单已关闭', None


def receive_order(r):
    o = one_order(r, 3)   # each order is its own parcel
    o.update(orderstatus=0, updatetime=now())
    return '确认收货成功', None


def remind_shipping(r):
    """Merchant stand-in: the reminded order is shipped at once, its parcel with a first trace."""
    o = one_order(r, 7)
    code = 'SF%d' % (9000000000 + nid())
    o.update(orderstatus=3, shippingid=code, shippingcompany='SF', shippingcompanyname='顺丰速运', updatetime=now())
    D['traces'][code] = [{'acceptTime': now(), 'acceptStation': '【杭州市】已揽收，快递员 13900000000'}]
    return '已提醒卖家，订单已发货', None


def refund(r):
    o = one_order(r, 7)
    o.update(orderstatus=AFTERSALE, refundstatus=1, refundreason=r.s('refundreason', 'reason', 'content'),
             refundamount=o['presentorderammount'], refundtime=now(), updatetime=now())
    message(r.user, 5, '退款申请已提交', '%s 退款￥%s，等待商家审核' % (o['goodsname'], o['refundamount']), o['mallorderid'])
    return '退款申请已提交，等待商家审核', aftersale_row(o)


def orders_by_status(r):
    st = r.s('status', 'orderstatus')
    wanted = LISTED if st in ('', 'all', '-1') else (int(float(st)),)
    return '', paged(r, [order_out(o) for o in newest(mine('orders', r)) if o['orderstatus'] in wanted])


def aftersale_list(r):
    st = r.s('refundstatus', 'status')
    rows = [aftersale_row(o) for o in newest(mine('orders', r), 'refundtime') if o['refundstatus'] and (not st or key(o['refundstatus']) == st)]
    return '', paged(r, rows)


def order_detail(r):
    o = one_order(r)
    a = next((a for a in D['addresses'] if a['addressid'] == o['addressid']), None)
    return '', dict(order_out(o), address=a, refundstatusname=aftersale_row(o)['refundstatusname'])


def order_group_detail(r):
    orders = group(r, *LISTED, DRAFT, AFTERSALE, CLOSED)
    if not orders:
        raise Fail('订单不存在')
    a = next((a for a in D['addresses'] if a['addressid'] == orders[0]['addressid']), None)
    return '', dict(amounts(orders), mallorderidwx=orders[0]['mallorderidwx'], orderstatus=orders[0]['orderstatus'],
                    createtime=orders[0]['createtime'], address=a, rows=[order_out(o) for o in orders])


def express(r):
    code = r.s('logisticCode', 'LogisticCode', 'shippingid')
    if not any(o['shippingid'] == code for o in mine('orders', r)):
        raise Fail('没有找到该运单')
    return '', list(reversed(D['traces'].get(code, [])))


def order_address(r):
    orders = group(r, DRAFT, 8)
    if not orders:
        raise Fail('只有待付款的订单可以修改地址')
    a = address_of(r, r.s('addressid', 'addId', 'addressId'))
    for o in orders:
        o['addressid'] = a['addressid']
    return '收货地址已修改', a


def pay_images(r):
    return '', [{'pictureurl': p['pictureurl'], 'picturename': p['picturename']} for p in pictures(r, 7)]


# ---------------------------------------------------------------- addresses
ADDRESS_KEYS = {'name': ('name', 'receivername', 'consignee'), 'phone': ('phone', 'receiverphone', 'mobile'),
                'province': ('province',), 'city': ('city',), 'area': ('area', 'district', 'county'),
                'address': ('address', 'detailaddress', 'detail')}


def address_list(r):
    return '', sorted(mine('addresses', r), key=lambda a: -a['focus'])


# ---------------------------------------------------------------- wallet and commission
def recharge_list(r):
    return '', paged(r, newest(mine('recharges', r)))


def commission(r):
    u = r.user
    return '', {'allcommission': u['commission'], 'totalcommission': u['totalcommission'], 'balance': u['balance'],
                'withdrawn': money(sum(w['totalamount'] for w in mine('withdrawals', r)))}


def withdrawal_list(r):
    return '', paged(r, newest(mine('withdrawals', r)))


def withdraw(r):
    u = r.user
    amount = money(r.f('totalamount', 'amount', 'commission', 'money', default=u['commission']))
    if (r.s('canal') or 'YE') != 'YE':
        raise Fail('暂只支持提现到余额')
    if amount <= 0 or amount > u['commission']:
        raise Fail('可提现佣金不足，当前可提现￥%s' % u['commission'])
    u['commission'], u['balance'] = money(u['commission'] - amount), money(u['balance'] + amount)
    D['withdrawals'].append({'rechargingorderid': 'TX%s%d' % (time.strftime('%Y%m%d'), nid()), 'userid': u['userid'],
                             'totalamount': amount, 'canal': 'YE', 'createtime': now()})
    message(u, 9, '佣金提现成功', '￥%s 已转入余额' % amount)
    return '提现成功，已转入余额', {'allcommission': u['commission'], 'balance': u['balance']}


# ---------------------------------------------------------------- messages, collections, footprints, coupons
def messages(r):
    kind, tab = r.s('messagekind'), r.s('messagetype', 'type')
    rows = [m for m in newest(mine('messages', r)) if (not kind or key(m['messagekind']) == kind)
            and (tab not in ('1', 'sys') or m['messagekind'] != 4) and (tab not in ('2', 'logistics') or m['messagekind'] == 4)]
    return '', dict(paged(r, rows), unread=len(mine('messages', r, readstatus=0)))


def message_read(r):
    ids = set(r.ids('messageid', 'messageids', 'ids', 'id'))
    for m in mine('messages', r):
        if not ids or key(m['messageid']) in ids:
            m['readstatus'] = 1
    return '已读', {'unread': len(mine('messages', r, readstatus=0))}


def goods_rows(r, table, idkey):
    return paged(r, [dict(goods_row(GOODS[key(x['goodsid'])]), **{idkey: x[idkey], 'createtime': x['createtime']})
                     for x in newest(mine(table, r)) if key(x['goodsid']) in GOODS])


def my_coupons(r):
    st = r.s('usestatus', 'status')
    rows = [c for c in (coupon_row(uc) for uc in mine('userCoupons', r)) if not st or key(c['usestatus']) == st]
    return '', paged(r, rows)


def customers(r):
    """The caller's first-level customers: users who registered with the caller's invitation code."""
    rows = []
    for u in D['users']:
        if key(u.get('inviter')) == key(r.user['userid']):
            paid = [o for o in D['orders'] if o['userid'] == u['userid'] and o['paytime']]
            rows.append({'userid': u['userid'], 'name': u['name'], 'phone': u['phone'][:3] + '****' + u['phone'][-4:],
                         'pictureurl': u['pictureurl'], 'createtime': u['createtime'], 'ordernumber': len(paid),
                         'orderamount': money(sum(o['presentorderammount'] for o in paid))})
    return '', paged(r, newest(rows))


# ---------------------------------------------------------------- community
def post_out(r, c):
    u = user_by(c['userid']) or {}
    out = {k: v for k, v in c.items() if k != 'likes'}
    return dict(out, name=u.get('name', ''), userpicture=u.get('pictureurl', ''), likenumber=len(c['likes']),
                islike=r.user['userid'] in c['likes'], ismine=c['userid'] == r.user['userid'])


def community_list(r):
    who = r.s('userid') or (key(r.user['userid']) if r.s('mine', 'ismine') in ('1', 'true') else '')
    rows = [post_out(r, c) for c in newest(D['community']) if (user_by(c['userid']) or {}).get('companyid') == r.user['companyid']
            and (not who or key(c['userid']) == who)]
    return '', paged(r, rows)


# ---------------------------------------------------------------- schemes, materials, 2D, 3D
def scheme_list(kind):
    def run(r):
        return '', paged(r, newest(mine('schemes', r, kind=kind)), rows=20)
    return run


def scheme_add(kind, msg):
    def run(r):
        url = r.s('pictureurl', 'url')
        if not url:
            raise Fail('请先生成图片')
        s = {'pictureid': nid(), 'kind': kind, 'userid': r.user['userid'], 'picturename': r.s('picturename', 'name') or '未命名方案',
             'pictureurl': url, 'createtime': now()}
        D['schemes'].append(s)
        return msg, s
    return run


def scheme_delete(kinds):
    def run(r):
        ids = set(r.ids('pictureid', 'pictureids', 'ids', 'id'))
        gone = [s for s in mine('schemes', r) if s['kind'] in kinds and key(s['pictureid']) in ids]
        if not gone:
            raise Fail('请选择要删除的图片')
        D['schemes'] = [s for s in D['schemes'] if s not in gone]
        return '已删除%d张' % len(gone), None
    return run


def rename_3d(r):
    s = next((s for s in mine('schemes', r) if s['kind'] == '3d' and key(s['pictureid']) == r.s('pictureid', 'id')), None)
    if not s or not r.s('picturename', 'name'):
        raise Fail('图片不存在或名称为空')
    s['picturename'] = r.s('picturename', 'name')
    return '名称已修改', s


def by_categories(r, scenes):
    wanted = [c for c in r.ids('categoryId', 'categoryIds', 'categoryid', 'ids') if c.strip()]
    return [s for s in scenes if all(c in s['categoryIds'] for c in wanted)]


def category_2d(r):
    return '', copy.deepcopy(D['scene2dCategories'])


def scenes_2d(r):
    return '', [{k: s[k] for k in ('pictureid', 'pictureurl', 'picturename', 'categoryIds')} for s in by_categories(r, D['scenes2d'])]


def scene_2d(r, sid):
    s = next((s for s in D['scenes2d'] if key(s['pictureid']) == sid), None)
    if not s:
        raise Fail('场景不存在')
    return s


def materials_2d(r):
    return '', copy.deepcopy(scene_2d(r, r.s('pictureid', 'sceneId', 'id'))['materials'])


def flowers(r):
    kw, name = r.s('goodsname').lower(), r.s('pictureName')
    return '', paged(r, [f for f in D['flowerPositions'] if kw in f['goodsName'].lower() and (not name or f['pictureName'] == name)])


def render_2d(r):
    """Image renderer stand-in: checks the request against the scene, answers the scene's stored picture."""
    s = scene_2d(r, r.s('sceneId', 'pictureid'))
    for m in dicts(r.p.get('materialQcList')):
        if not any(key(x['pictureId']) == key(m.get('materialId')) for x in s['materials']):
            raise Fail('素材不属于该场景')
        if not any(key(f['pictureid']) == key(m.get('goodsitemPId')) for f in D['flowerPositions']):
            raise Fail('花位不存在')
    if not r.p.get('materialQcList'):   # nothing placed: the scene as it is
        return '', s['pictureurl']
    return '渲染服务未接入，返回场景效果图', s['renderurl']


def scenes_3d(r):
    return '', paged(r, by_categories(r, D['scenes3d']), rows=100)


def render_3d(r):
    """Image renderer stand-in: answers the chosen 3D scene's stored picture."""
    s = next((s for s in D['scenes3d'] if key(s['pictureid']) == r.s('pictureid', 'sceneid', 'sceneId', 'id')), None)
    if not s:
        raise Fail('场景不存在')
    return '渲染服务未接入，返回场景效果图', s['renderurl']


# ---------------------------------------------------------------- the handler table
PUBLIC, USER, ANY = 'public', 'user', 'any'   # ANY: works without a user, uses one when the token is known
ROUTES = {
    'qsCtr/sendSms': (send_sms, PUBLIC),
    'qdCtr/login': (login, PUBLIC),
    'qdCtr/selectCurrentVersion': (current_version, PUBLIC),
    'qdCtr/selectByUserId': (my_info, USER),
    'qdCtr/updateuserpicture': (update_user_picture, USER),
    'qpCtr/postfile': (post_file, USER),
    'qpCtr/homePagePicture': (home_header, ANY),
    'qpCtr/oneTouchPicture': (one_touch, ANY),
    'qpCtr/findMaterial': (find_material, ANY),
    'qgCtr/selectAllGoods': (all_goods, ANY),
    'qgCtr/selectGoodsDetail': (goods_detail, ANY),
    'qgCtr/selectGoodsByCategoryId': (goods_by_category, ANY),
    'qgCtr/predict': (predict, ANY),
    'qcateCtr/selectTopCategory': (top_categories, ANY),
    'qcateCtr/selectAllCategory': (sub_categories, ANY),
    'QbbHistoryqueryCtr/findHistoryquery': (search, ANY),
    'qcCtr/getOrderAmount': (order_amount, ANY),
    'qcCtr/insertCache': (insert_cache, USER),
    'qcCtr/selectCache': (select_cache, USER),
    'qcCtr/deleteCache': (delete_cache, USER),
    'qmoCtr/batchOrder': (batch_order, USER),
    'qmoCtr/countAllOrderDc': (count_price, USER),
    'qmoCtr/commitOrder': (commit_order, USER),
    'qmoCtr/YEbuyOrder': (pay_balance, USER),
    'pay/createOrder': (wx_prepay, USER),
    'pay/closeOrder': (close_order, USER),
    'qmoCtr/updateOrderStatusEnd': (receive_order, USER),
    'qmoCtr/remindshipping': (remind_shipping, USER),
    'qmoCtr/refund': (refund, USER),
    'qmoCtr/selectOrderDetailByStatus': (orders_by_status, USER),
    'qmoCtr/selectRefundOrderDetailByStatus': (aftersale_list, USER),
    'qmoCtr/selectOrderDetailByOrderId': (order_detail, USER),
    'qmoCtr/findAllOrder': (order_group_detail, USER),
    'qmoCtr/expressDelivery': (express, USER),
    'qmoCtr/updateOrderAddress': (order_address, USER),
    'qbbReloadingCentreCtr/selectrechargingorderlist': (recharge_list, USER),
    'JsCtr/selectwxcodebycompany': (pay_images, USER),
    'qbbReceiptaddressCtr/findQbbReceiptaddress': (address_list, USER),
    'qdCtr/selectcommission': (commission, USER),
    'qdCtr/selectrechargingorderlist': (withdrawal_list, USER),
    'qdCtr/updatecommission': (withdraw, USER),
    'qbbMessageCtr/findQbbmessageService': (messages, USER),
    'qbbMessageCtr/commitQbbMessage': (message_read, USER),
    'qbbUserCollectionCtr/findQbbUserCollection': (lambda r: ('', goods_rows(r, 'collections', 'collectionid')), USER),
    'qbbUserFootprintCtr/findQbbUserFootprint': (lambda r: ('', goods_rows(r, 'footprints', 'footprintid')), USER),
    'QbbUserDiscountCouponCtr/findUserDiscountCoupon': (my_coupons, USER),
    'QbbCustomerSerivceCenterCtr/findQbbQbbCustomerSerivceCenter': (customers, USER),
    'qbbCommCtr/findQbbCommunity': (community_list, USER),
    'qbb_2D/selectPicture_2D': (scheme_list('2d'), USER),
    'qbb_2D/deletePicture_2D': (scheme_delete(('2d',)), USER),
    'qbb_2D/insertPicture_2D': (scheme_add('2d', '方案已保存'), USER),
    'qbb_2D/selectPicture_2DToML': (scheme_list('ml'), USER),
    'qbb_2D/selectCategory': (category_2d, ANY),
    'qbb_2D/selectScene2DByCategory': (scenes_2d, ANY),
    'qbb_2D/selectMaterial2DByScene': (materials_2d, ANY),
    'qbb_2D/selectAllGoodsflowerposition': (flowers, ANY),
    'JsCtr/selectAllGoodsflowerposition': (flowers, ANY),
    'qbb_2D/addUserScene_2D': (render_2d, ANY),
    'qbb_3D/selectPicture_3D': (scheme_list('3d'), USER),
    'qbb_3D/deletePicture_3D': (scheme_delete(('3d',)), USER),
    'qbb_3D/updatePicture_3DName': (rename_3d, USER),
    'qbb_3D/insertPicture_3D': (scheme_add('3d', '已保存'), USER),
    'qbb_3D/addUserScene_3D': (render_3d, USER),
    'qbb_3D/selectScene3DByCategory': (scenes_3d, ANY),
}


# ---------------------------------------------------------------- loading and serving
def load():
    with open(os.path.join(HERE, 'seed.json'), encoding='utf-8') as f:
        D.clear()
        D.update(json.loads(f.read().replace('"@/', '"' + BASE)))
    D.update(cart=[], history={}, uploads=[])
    GOODS.update({key(g['goodsid']): g for g in D['goods']})
    SPECS.update({key(s['goodsItemId']): (g, s) for g in D['goods'] for s in g['specs']})
    CRAFTS.update({c['craftId']: c for c in D['craftGroups']})
    TECH.update({t['technologyId']: t for t in D['technologies']})
    orders = []
    for seed in D['orders']:   # seeded orders are priced by the same rule as new ones
        g, s = SPECS[key(seed['goodsItemId'])]
        bean = catalog_bean(g, s)
        bean['buyNumber'] = seed['buyNumber']
        for grp in bean['craftQr']:
            for it in grp['craftItemQrList']:
                it['status'] = it['craftItemId'] in seed['crafts']
        for t in bean['technologyQr']:
            t['technologyNumber'] = seed['technology'].get(key(t['technologyId']), 0)
        o = new_order(user_by(seed['userid']), priced(bean), seed['mallorderidwx'], seed['orderstatus'])
        o.update({k: v for k, v in seed.items() if k in o})
        o['updatetime'] = now(DAY) if o['orderstatus'] == 8 else (o['paytime'] or o['createtime'])
        if o['refundstatus']:
            o['refundamount'] = o['presentorderammount']
        orders.append(o)
    D['orders'] = orders


def parse_body(headers, raw, query):
    params, body, files = dict(parse_qsl(query)), None, {}
    ctype = headers.get('Content-Type', '')
    if 'multipart/form-data' in ctype:
        msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + raw)
        for part in msg.iter_parts():
            name = part.get_param('name', header='content-disposition')
            data = part.get_payload(decode=True) or b''
            if part.get_filename():
                files[name] = (part.get_filename(), data)
            else:
                params[name] = data.decode('utf-8', 'replace')
    elif raw.strip():
        text = raw.decode('utf-8', 'replace')
        try:
            body = json.loads(text)
        except ValueError:
            params.update(parse_qsl(text))
        if isinstance(body, dict):
            params.update(body.get('params') if isinstance(body.get('params'), dict) else body)
    return params, body, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, code, payload, ctype='application/json;charset=utf-8'):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def read_body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            out = b''
            while True:
                size = int(self.rfile.readline().split(b';')[0].strip() or b'0', 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get('Content-Length') or 0)
        return self.rfile.read(n) if n else b''

    def do_GET(self):
        url, raw = urlparse(self.path), self.read_body()
        path = unquote(url.path)
        if not path.startswith('/mall/'):
            return self.send(404, {'status': '404', 'msg': '没有这个接口'})
        sub = path[len('/mall/'):].strip('/')
        folder, _, name = sub.partition('/')
        if folder in ('images', 'uploads') and name and '/' not in name and not name.startswith('.'):
            file = os.path.join(HERE if folder == 'images' else RUN, folder, name)
            if os.path.isfile(file):
                with open(file, 'rb') as f:
                    types = {'.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.gif': 'image/gif', '.webp': 'image/webp'}
                    return self.send(200, f.read(), types.get(os.path.splitext(name)[1].lower(), 'application/octet-stream'))
            return self.send(404, b'not found', 'text/plain')
        if folder == 'aboutus' and name in D['pages']:
            html = '<!DOCTYPE html><html><head><meta charset="utf-8"></head><body>%s</body></html>' % D['pages'][name]
            return self.send(200, html.encode('utf-8'), 'text/html;charset=utf-8')
        if sub not in ROUTES:
            return self.send(404, {'status': '404', 'msg': '没有这个接口：' + sub})
        fn, need = ROUTES[sub]
        with LOCK:
            user = user_by(TOKENS.get((self.headers.get('token') or '').strip()))
            if need == USER and not user:
                return self.send(200, {'status': '-1', 'msg': '请先登录'})
            try:
                r = Req(*parse_body(self.headers, raw, url.query), user if need != PUBLIC else None)
                msg, data = fn(r)
                answer = {'status': '0', 'msg': msg or '成功', 'data': data}
            except Fail as e:
                answer = {'status': e.status, 'msg': e.msg}
            except Exception:
                traceback.print_exc()
                return self.send(500, {'status': '500', 'msg': '服务器内部错误'})
            self.send(200, answer)

    do_POST = do_GET


def main():
    os.makedirs(UPLOADS, exist_ok=True)
    open(os.path.join(RUN, 'sms_outbox.txt'), 'w').close()   # codes of an earlier run are void
    load()
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(RUN, 'cert.pem'), os.path.join(RUN, 'key.pem'))
    httpd = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    httpd.daemon_threads = True
    # The handshake happens on each connection's own thread, at its first read.
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    print('shop server on %s (127.0.0.1:%d)' % (BASE, PORT), flush=True)
    httpd.serve_forever()


if __name__ == '__main__':
    sys.exit(main())
